/*
 * Gson target for the vouchers response: the object under "getVouchersResponse" is mapped to a
 * SegmentedServicesResponseModel, and stays null when that key is absent.
 */
package com.mirera.model.segment.network.eligibles;

import com.google.gson.annotations.SerializedName;

public class EligibleServiceAndVoucherResponse {
    @SerializedName("getVouchersResponse")
    private SegmentedServicesResponseModel serviceData;

    public SegmentedServicesResponseModel getServiceData() {
        return serviceData;
    }

    public void setServiceData(SegmentedServicesResponseModel serviceData) {
        this.serviceData = serviceData;
    }
}
