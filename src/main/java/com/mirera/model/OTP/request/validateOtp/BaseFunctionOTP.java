/*
 * Holds the validateOTP_in arguments of the taw:validateOTP element; that type has no fields, so a
 * non-null value is written as an empty validateOTP_in element.
 */
package com.mirera.model.OTP.request.validateOtp;

import org.simpleframework.xml.Element;

public class BaseFunctionOTP
{

    @Element(name = "validateOTP_in", required = false)
    private BaseArgumentsOTP arguments;


    public BaseArgumentsOTP getArguments() {
        return arguments;
    }

    public void setArguments(BaseArgumentsOTP arguments) {
        this.arguments = arguments;
    }
}
