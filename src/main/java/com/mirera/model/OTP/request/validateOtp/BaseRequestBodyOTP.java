/*
 * Maps the validate-OTP SOAP body: its one optional field is written as the taw:validateOTP
 * element with type BaseFunctionOTP, and while that field is null the body carries no children.
 */
package com.mirera.model.OTP.request.validateOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class BaseRequestBodyOTP {

    @ElementUnion({
            @Element(name = "taw:validateOTP", required = false, type = BaseFunctionOTP.class)
    })
    private BaseFunctionOTP function;


    public BaseFunctionOTP getFunction() {
        return function;
    }

    public void setFunction(BaseFunctionOTP function) {
        this.function = function;
    }

}
