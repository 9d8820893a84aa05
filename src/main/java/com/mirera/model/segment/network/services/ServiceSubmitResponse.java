/*
 * Gson maps the object under submitServiceResponse onto a VasBaseResponse, even though the field
 * is named request.
 */
package com.mirera.model.segment.network.services;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.VasBaseResponse;

public class ServiceSubmitResponse {

    @SerializedName("submitServiceResponse")
    private VasBaseResponse request;

    public VasBaseResponse getRequest() {
        return request;
    }

    public void setRequest(VasBaseResponse request) {
        this.request = request;
    }
}
