/*
 * Result of a send-OTP call as status and statusDescritpion text; both elements are required, and
 * there are no setters, so only Simple XML fills them.
 */
package com.mirera.model.OTP.response.sendOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "sendOTP_out")
public class sendOTP_out {


    @Element(name ="status")
    String status;
    @Element(name = "statusDescritpion")
    String statusDescritpion;

    public String getStatus() {
        return status;
    }


    public String getStatusDescritpion() {
        return statusDescritpion;
    }
}
