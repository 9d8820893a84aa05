/*
 * Outer Gson wrapper for submitting a request. It nests one RsaSubmissionRequestModel under
 * createRSARequestInput, and the reply comes back through RsaSubmissionResponseMain under
 * createRSARequestOutput.
 */
package com.mirera.model.segment.network.rsa;

import com.google.gson.annotations.SerializedName;

public class RsaSubmissionRequestMain {
    @SerializedName("createRSARequestInput")
    private RsaSubmissionRequestModel submissionRequest;

    public RsaSubmissionRequestMain(RsaSubmissionRequestModel submissionRequest) {
        this.submissionRequest = submissionRequest;
    }

    public RsaSubmissionRequestModel getSubmissionRequest() {
        return submissionRequest;
    }

    public void setSubmissionRequest(RsaSubmissionRequestModel submissionRequest) {
        this.submissionRequest = submissionRequest;
    }
}
