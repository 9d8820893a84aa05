/*
 * Maps the send-OTP SOAP body, whose one optional field is written as the taw:sendOTP element with
 * type BaseFunctionOTP; while that field is null the body carries no children.
 */
package com.mirera.model.OTP.request.sendOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class BaseRequestBodyOTP {

    @ElementUnion({
            @Element(name = "taw:sendOTP", required = false, type = BaseFunctionOTP.class)
    })
    private BaseFunctionOTP function;


    public BaseFunctionOTP getFunction() {
        return function;
    }

    public void setFunction(BaseFunctionOTP function) {
        this.function = function;
    }

}
