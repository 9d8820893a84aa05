/*
 * Acts as the outer envelope of the service history reply, where Gson reads the object under
 * getServicesHistoryResponse into a ServiceHistoryResponse.
 */
package com.mirera.model.segment.network.services.history;

import com.google.gson.annotations.SerializedName;

public class ServiceHistoryMainResponse {

    @SerializedName("getServicesHistoryResponse")
    private ServiceHistoryResponse mainResponse;

    public ServiceHistoryResponse getMainResponse() {
        return mainResponse;
    }

    public void setMainResponse(ServiceHistoryResponse mainResponse) {
        this.mainResponse = mainResponse;
    }





}
