/*
 * Gson reads the object under getSegmentationResponse into a PolicySegmentResponseModel, and
 * leaves the field null when that key is absent.
 */
package com.mirera.model.segment.network.segments;

import com.google.gson.annotations.SerializedName;

public class PolicySegmentMainResponse {

    @SerializedName("getSegmentationResponse")
    private PolicySegmentResponseModel response;

    public PolicySegmentResponseModel getResponse() {
        return response;
    }

    public void setResponse(PolicySegmentResponseModel response) {
        this.response = response;
    }


}
