/*
 * A Gson body for a service history query, filled through setters and never read back here. Each
 * field is sent under the JSON name in its annotation, and a field never set stays null.
 */
package com.mirera.model.segment.network.services.history;

import com.google.gson.annotations.SerializedName;

/**
 * Inner body of a service history request: the policy, the language, the service and the date
 * range.
 */
public class ServiceHistoryRequestModel {

    @SerializedName("policyNo")
    private String policyNumber;

    @SerializedName("lang")
    private String lang;

    /**
     * The Java name differs from the JSON key only in case; the annotation decides what is sent.
     */
    @SerializedName("serviceId")
    private String serviceID;

    @SerializedName("dateFrom")
    private String dateFrom;

    @SerializedName("dateTo")
    private String dateTo;

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }
}
