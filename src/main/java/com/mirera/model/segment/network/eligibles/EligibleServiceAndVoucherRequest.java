/*
 * Wraps a ServicesRequest so that Gson serializes it as a nested object under the
 * "getVouchersRequest" key of the request body.
 */
package com.mirera.model.segment.network.eligibles;

import com.google.gson.annotations.SerializedName;

public class EligibleServiceAndVoucherRequest {

    @SerializedName("getVouchersRequest")
    private ServicesRequest request;

    public EligibleServiceAndVoucherRequest(ServicesRequest request) {
        this.request = request;
    }

    public ServicesRequest getRequest() {
        return request;
    }

    public void setRequest(ServicesRequest request) {
        this.request = request;
    }

}
