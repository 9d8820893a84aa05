package com.mirera.model.segment.network.vouchers;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.VasBaseResponse;

/**
 * A redeemed voucher: its number and expiry date, plus the result fields.
 */
public class VoucherSubmitResponseModel extends VasBaseResponse {

    @SerializedName("voucherNumber")
    private String voucherNumber;

    @SerializedName("expiryDate")
    private String expiryDate;

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
