package com.mirera.model.travel.sadadpayment;

import com.mirera.model.travel.quotation.search.SearchQuotationDescriptionArguments;

import org.simpleframework.xml.Element;

public class SadadPaymentArguments extends SearchQuotationDescriptionArguments {
    /**
     * Optional in the XML; when the element is absent the field stays null.
     */
    @Element(name = "Quotation", required = false)
    private String Quotation;

    public String getQuotation() {
        return Quotation;
    }

    public void setQuotation(String quotation) {
        Quotation = quotation;
    }
}
