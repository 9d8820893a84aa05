/*
 * Wraps the return element shared by both buy-insurance responses; data has a getter, while the
 * parsed status has none.
 */
package com.mirera.model.buyinsurance.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="return",strict=false)
public class BuyInsuranceReponseReturn {

    @Element(name = "data",required=false)
    private BuyInsuranceResponseData data;

    @Element(name = "status",required=false)
    private String status;


    public BuyInsuranceResponseData getData() {
        return data;
    }

}
