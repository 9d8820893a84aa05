/*
 * Holds the sendOTP_in arguments inside the taw:sendOTP request element; the element is optional,
 * so Simple XML leaves it out when the arguments field is null.
 */
package com.mirera.model.OTP.request.sendOtp;

import org.simpleframework.xml.Element;

public class BaseFunctionOTP
{

    @Element(name = "sendOTP_in", required = false)
    private OTPArguements arguments;


    public OTPArguements getArguments() {
        return arguments;
    }

    public void setArguments(OTPArguements arguments) {
        this.arguments = arguments;
    }
}
