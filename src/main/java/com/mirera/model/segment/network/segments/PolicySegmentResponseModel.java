package com.mirera.model.segment.network.segments;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.VasBaseResponse;

/**
 * The segment (tier) of a motor policy: Platinum, Gold, Silver or Bronze.
 */
public class PolicySegmentResponseModel extends VasBaseResponse {

    @SerializedName("segmentName")
    private String segmentName;

    public String getSegmentName() {
        return segmentName;
    }
}
