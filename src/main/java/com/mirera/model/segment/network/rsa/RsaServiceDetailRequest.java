/*
 * Outer Gson wrapper for the services-details call. It nests one RsaRequestModel under the key
 * getServicesDetailsRequest, so policyNo, serviceCode and lang sit one level deep in the JSON.
 */
package com.mirera.model.segment.network.rsa;

import com.google.gson.annotations.SerializedName;

public class RsaServiceDetailRequest {
    @SerializedName("getServicesDetailsRequest")
    private RsaRequestModel requestModel;

    public RsaServiceDetailRequest(RsaRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    public RsaRequestModel getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(RsaRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
