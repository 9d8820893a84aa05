/*
 * Reads the send-OTP response body; the sendOTPResponse element is required, so parsing fails when
 * it is absent.
 */
package com.mirera.model.OTP.response.sendOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class Body {

    @Element(name = "sendOTPResponse")
    sendOTPResponse mSendOTPResponse;

    public sendOTPResponse getSendOTPResponse() {
        return mSendOTPResponse;
    }


}
