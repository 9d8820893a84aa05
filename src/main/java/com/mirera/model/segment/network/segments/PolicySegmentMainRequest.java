/*
 * Wraps a PolicySegmentRequestModel so that Gson writes the whole segmentation request as one
 * object nested under the key getSegmentationRequest.
 */
package com.mirera.model.segment.network.segments;

import com.google.gson.annotations.SerializedName;

public class PolicySegmentMainRequest  {

    @SerializedName("getSegmentationRequest")
    private PolicySegmentRequestModel request;

    public PolicySegmentMainRequest(PolicySegmentRequestModel request) {
        this.request = request;
    }


    public PolicySegmentRequestModel getRequest() {
        return request;
    }

    public void setRequest(PolicySegmentRequestModel request) {
        this.request = request;
    }

}
