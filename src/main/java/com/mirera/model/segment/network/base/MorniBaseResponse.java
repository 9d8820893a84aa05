package com.mirera.model.segment.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the Morni replies (member ID, roadside assistance request, order details): the result
 * fields of the VAS motor replies plus the status of the Morni request.
 */
public class MorniBaseResponse extends VasBaseResponse {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
