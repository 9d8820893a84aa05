package com.mirera.model.ecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of generateDigitalCards, {"digitalCardResponse": {...}}. The getter returns null when the
 * wrapper key is absent.
 */
public class ECardResponse {

    @SerializedName("digitalCardResponse")
    @Expose
    private ECardResponseBody eCardResponseBody = null;

    public ECardResponseBody getECardResponseBody() {
        return eCardResponseBody;
    }
}
