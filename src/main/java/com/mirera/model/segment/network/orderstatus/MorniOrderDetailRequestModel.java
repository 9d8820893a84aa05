/*
 * Holds the order-details request body: orderNumber is sent under the JSON key orderNum and lang
 * under the key lang.
 */
package com.mirera.model.segment.network.orderstatus;

import com.google.gson.annotations.SerializedName;

public class MorniOrderDetailRequestModel {

    @SerializedName("orderNum")
    private String orderNumber;

    @SerializedName("lang")
    private String lang;

    /**
     * Both strings are stored without checks. With Gson's default settings, a null value is left
     * out of the written JSON.
     */
    public MorniOrderDetailRequestModel(String orderNumber, String lang) {
        this.orderNumber = orderNumber;
        this.lang = lang;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
