/*
 * Wraps the order-detail request so that Gson places the MorniOrderDetailRequestModel under the
 * top-level JSON key getOrderDetailsInput. The constructor sets the wrapped model, and the setter
 * can swap it before serialization.
 */
package com.mirera.model.segment.network.orderstatus;

import com.google.gson.annotations.SerializedName;

public class MorniOrderDetailRequestMain {

    @SerializedName("getOrderDetailsInput")
    private MorniOrderDetailRequestModel orderDetailRequestModel;

    public MorniOrderDetailRequestMain(MorniOrderDetailRequestModel orderDetailRequestModel) {
        this.orderDetailRequestModel = orderDetailRequestModel;
    }

    public MorniOrderDetailRequestModel getOrderDetailRequestModel() {
        return orderDetailRequestModel;
    }

    public void setOrderDetailRequestModel(MorniOrderDetailRequestModel orderDetailRequestModel) {
        this.orderDetailRequestModel = orderDetailRequestModel;
    }
}
