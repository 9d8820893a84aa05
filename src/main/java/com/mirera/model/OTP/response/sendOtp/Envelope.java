/*
 * Top of the parsed send-OTP response; the Body child is required, so reading fails without it.
 */
package com.mirera.model.OTP.response.sendOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
public class Envelope {

    @Element(name = "Body")
    Body mBody;

    public Body getBody() {
        return mBody;
    }

}
