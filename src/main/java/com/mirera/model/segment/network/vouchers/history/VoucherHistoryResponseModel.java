package com.mirera.model.segment.network.vouchers.history;

import com.google.gson.annotations.SerializedName;

/**
 * One redeemed voucher of the voucher history: its name, number, expiry date and the date it was
 * requested.
 */
public class VoucherHistoryResponseModel {

    @SerializedName("serviceName")
    private String name;

    @SerializedName("voucherNumber")
    private String voucherNumber;

    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("requestDate")
    private String requestedDate;

    public String getName() {
        return name;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getRequestedDate() {
        return requestedDate;
    }
}
