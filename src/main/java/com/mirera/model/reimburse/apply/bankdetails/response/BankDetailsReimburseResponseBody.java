/*
 * SOAP body holder whose getBankDetailsResponse child is required, so a body without it fails to
 * deserialize. getResponse returns the parsed inner body.
 */
package com.mirera.model.reimburse.apply.bankdetails.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class BankDetailsReimburseResponseBody {

    @Element(name = "getBankDetailsResponse")
    private BankDetailsReimburseResponseInnerBody body;

    public BankDetailsReimburseResponseInnerBody getResponse() {
        return body;
    }
}
