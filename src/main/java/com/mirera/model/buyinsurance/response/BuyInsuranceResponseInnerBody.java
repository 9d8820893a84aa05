/*
 * Common base for both namespaced response elements; it holds the optional return child, so
 * subclasses differ only in root name.
 */
package com.mirera.model.buyinsurance.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference="http://203.0.113.10:8120/", prefix="ns2")
public class BuyInsuranceResponseInnerBody {

    @Element(name = "return",required=false)
    BuyInsuranceReponseReturn returnBody;


    public BuyInsuranceReponseReturn getReturnBody() {
        return returnBody;
    }
}
