/*
 * Extends the login arguments with a customer id and a date range for a statements request, and
 * Simple XML serializes all of them as XML elements.
 */
package com.mirera.model.statements.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class StatementsArguements extends LoginArguments {
    /**
     * Because of required = false, Simple XML accepts a document without this element and does not
     * write the element while the field is null.
     */
    @Element(required = false)
    String customerId;

    @Element( required = false)
    String dateFrom;

    @Element( required = false)
    String dateTo;


    public StatementsArguements() {
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }
}
