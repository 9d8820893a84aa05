package com.mirera.model.medicalbenefits.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the getLimitationsAndExclusionsResponse payload: a result code ("S" on success)
 * and the message, which is the limitation text on success and the error text otherwise.
 */
public class LimitationsAndExclusions {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("message")
    @Expose
    private String message;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
