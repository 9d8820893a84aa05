/*
 * Unwraps the required validateOTP_out element of the validate-OTP response; getSendOTP_out
 * returns that element.
 */
package com.mirera.model.OTP.response.validateOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ser-root:validateOTPResponse")
public class validateOTPResponse {


    @Element(name = "validateOTP_out")
    validateOTP_out mValidateOTP_out;

    public validateOTP_out getSendOTP_out() {
        return mValidateOTP_out;
    }


}
