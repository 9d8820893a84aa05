/*
 * Result of a validate-OTP call: status, statusDescritpion and errorCode, all read as text. Each
 * element is required, so a reply lacking any of them, errorCode included, fails to parse; values
 * arrive only through Simple XML.
 */
package com.mirera.model.OTP.response.validateOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "validateOTP_out")
public class validateOTP_out {


    @Element(name ="status")
    String status;
    @Element(name = "statusDescritpion")
    String statusDescritpion;

    @Element(name = "errorCode")
    String errorCode;


    public String getStatus() {
        return status;
    }


    public String getStatusDescritpion() {
        return statusDescritpion;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
