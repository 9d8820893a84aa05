/*
 * One payment option from the response: a code and its description. Both are optional XML
 * elements, exposed through getters with no setters.
 */
package com.mirera.model.travel.paymentoptions;

import org.simpleframework.xml.Element;

public class GetPaymentOptions{
    @Element(name = "paymentCode", required = false)
    String paymentCode;
    @Element(name = "paymentDescription", required = false)
    String paymentDescription;

    public String getPaymentCode() {
        return paymentCode;
    }
    public String getPaymentDescription() {
        return paymentDescription;
    }
}
