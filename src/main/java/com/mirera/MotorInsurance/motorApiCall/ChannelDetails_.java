package com.mirera.MotorInsurance.motorApiCall;

/**
 * The channelDetails block of every motor gateway request. Callers only create it and hand it to
 * Gson, so the values are fixed here: the channel the app sells through, as the gateway echoes it
 * back in its replies.
 */
public class ChannelDetails_ {

    private String applicationType = "RHSP";
    private String applicationCategory = "RH";
    private String userName = "EBUSUSER";
    private String sourceCode = "550541";
    private String channelCode = "RH";
    private String branchCode = "85";
}
