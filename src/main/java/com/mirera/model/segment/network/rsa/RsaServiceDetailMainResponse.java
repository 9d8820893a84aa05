/*
 * Outer Gson wrapper for the services-details reply: the object under getServicesDetailsResponse
 * is parsed into an RsaServiceResponse that holds the service list.
 */
package com.mirera.model.segment.network.rsa;

import com.google.gson.annotations.SerializedName;

public class RsaServiceDetailMainResponse {
    @SerializedName("getServicesDetailsResponse")
    private RsaServiceResponse mainResponse;

    public RsaServiceResponse getMainResponse() {
        return mainResponse;
    }

    public void setMainResponse(RsaServiceResponse mainResponse) {
        this.mainResponse = mainResponse;
    }
}
