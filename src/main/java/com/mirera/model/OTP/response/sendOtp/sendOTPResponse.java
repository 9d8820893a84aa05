/*
 * Middle layer of the send-OTP response: it unwraps the required sendOTP_out element that holds
 * the status values.
 */
package com.mirera.model.OTP.response.sendOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ser-root:sendOTPResponse")
public class sendOTPResponse {


    @Element(name = "sendOTP_out")
    sendOTP_out mSendOTP_out;

    public sendOTP_out getSendOTP_out() {
        return mSendOTP_out;
    }


}
