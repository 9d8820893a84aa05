/*
 * Reads the validate-OTP response body; its required validateOTPResponse element is returned by
 * getSendOTPResponse, and parsing fails if the element is absent.
 */
package com.mirera.model.OTP.response.validateOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class Body {

    @Element(name = "validateOTPResponse")
    validateOTPResponse mValidateOTPResponse;

    public validateOTPResponse getSendOTPResponse() {
        return mValidateOTPResponse;
    }


}
