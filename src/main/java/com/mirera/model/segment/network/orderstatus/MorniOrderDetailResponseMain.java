/*
 * Gives the top-level shape of the order-details response. Gson fills orderResponseModel from the
 * object under getOrderDetailsOutput, and it fills orderDetailRequestModel from the object under
 * getOrderDetailsInput when the response carries one. Either field stays null when its key is
 * absent, so code reading them must allow for null.
 */
package com.mirera.model.segment.network.orderstatus;

import com.google.gson.annotations.SerializedName;

public class MorniOrderDetailResponseMain {

    @SerializedName("getOrderDetailsInput")
    private MorniOrderDetailRequestModel orderDetailRequestModel;

    @SerializedName("getOrderDetailsOutput")
    private MorniOrderDetailResponseModel orderResponseModel;

    public MorniOrderDetailResponseModel getOrderResponseModel() {
        return orderResponseModel;
    }

    public void setOrderResponseModel(MorniOrderDetailResponseModel orderResponseModel) {
        this.orderResponseModel = orderResponseModel;
    }

    public MorniOrderDetailRequestModel getOrderDetailRequestModel() {
        return orderDetailRequestModel;
    }

    public void setOrderDetailRequestModel(MorniOrderDetailRequestModel orderDetailRequestModel) {
        this.orderDetailRequestModel = orderDetailRequestModel;
    }
}
