/*
 * Wraps a ServiceSubmitModel so that Gson sends the service submission body as one object nested
 * under the key submitServiceRequest.
 */
package com.mirera.model.segment.network.services;

import com.google.gson.annotations.SerializedName;

public class ServiceSubmitRequest  {

    @SerializedName("submitServiceRequest")
    private ServiceSubmitModel request;

    public ServiceSubmitRequest(ServiceSubmitModel request) {
        this.request = request;
    }


    public ServiceSubmitModel getRequest() {
        return request;
    }

    public void setRequest(ServiceSubmitModel request) {
        this.request = request;
    }



}
