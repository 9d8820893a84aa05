/*
 * Top of the bank-details response. Envelope holds a required Body, which holds
 * getBankDetailsResponse, then return, then data with resMap and the result fields.
 */
package com.mirera.model.reimburse.apply.bankdetails.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class BankDetailsReimbursementResponseEnvelope {

    @Element(name = "Body")
    private BankDetailsReimburseResponseBody body;

    public BankDetailsReimburseResponseBody getBodyData() {
        return body;
    }
}
