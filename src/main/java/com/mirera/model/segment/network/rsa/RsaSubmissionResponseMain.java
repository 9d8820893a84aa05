/*
 * Outer Gson wrapper for the submission reply: the object under createRSARequestOutput is parsed
 * into an RsaSubmissionResponseModel.
 */
package com.mirera.model.segment.network.rsa;

import com.google.gson.annotations.SerializedName;

public class RsaSubmissionResponseMain {
    @SerializedName("createRSARequestOutput")
    private RsaSubmissionResponseModel mainResponse;

    public RsaSubmissionResponseModel getMainResponse() {
        return mainResponse;
    }

    public void setMainResponse(RsaSubmissionResponseModel mainResponse) {
        this.mainResponse = mainResponse;
    }
}
