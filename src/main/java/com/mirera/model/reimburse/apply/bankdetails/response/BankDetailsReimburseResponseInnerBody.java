/*
 * Binds the getBankDetailsResponse content under the ns2 prefix. Its return child is optional, so
 * getReturnBody may give null.
 */
package com.mirera.model.reimburse.apply.bankdetails.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference = "http://203.0.113.1:8120/", prefix = "ns2")
public class BankDetailsReimburseResponseInnerBody {

    @Element(name = "return", required = false)
    BankDetailsReimburseReponseReturn returnBody;

    public BankDetailsReimburseReponseReturn getReturnBody() {
        return returnBody;
    }
}
