/*
 * Wraps a ServiceHistoryRequestModel so that Gson nests it under the key
 * getServicesHistoryRequest.
 */
package com.mirera.model.segment.network.services.history;

import com.google.gson.annotations.SerializedName;

public class ServiceHistoryRequest {

    /**
     * By default Gson skips null fields, so a null model drops this key from the body entirely.
     */
    @SerializedName("getServicesHistoryRequest")
    private ServiceHistoryRequestModel requestModel;

    public ServiceHistoryRequest(ServiceHistoryRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    public ServiceHistoryRequestModel getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(ServiceHistoryRequestModel requestModel) {
        this.requestModel = requestModel;
    }


}
