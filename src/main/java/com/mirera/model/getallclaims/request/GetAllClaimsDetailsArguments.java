package com.mirera.model.getallclaims.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

/**
 * Arguments of getClaimDetails: the customer, the date range, the claim status filter and the
 * policy. A field left null is omitted from the request.
 */
public class GetAllClaimsDetailsArguments extends LoginArguments {

    @Element(name = "customerId", required = false)
    String customerId;

    @Element(name = "dateFrom", required = false)
    String dateFrom;

    @Element(name = "dateTo", required = false)
    String dateTo;

    @Element(name = "status", required = false)
    String status;

    @Element(name = "policyNumber", required = false)
    String policyNumber;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }
}
