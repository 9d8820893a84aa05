package com.mirera.model.segment.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * Result fields shared by the VAS motor replies: resultCode is "S" on success, "F" on failure and
 * "V" on a validation error; resultMessage is the text to show when it is not a success.
 */
public class VasBaseResponse {

    @SerializedName("resultCode")
    private String resultCode;

    @SerializedName("resultMessage")
    private String resultMessage;

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * True only for resultCode "S", in any case. A missing code gives false.
     */
    public boolean isResultSuccess() {
        return "S".equalsIgnoreCase(resultCode);
    }

    /**
     * True only for resultCode "V", in any case.
     */
    public boolean isValidationError() {
        return "V".equalsIgnoreCase(resultCode);
    }
}
