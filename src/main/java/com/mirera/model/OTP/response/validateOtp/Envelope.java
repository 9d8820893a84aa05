/*
 * Top of the parsed validate-OTP response; reading fails unless a Body child element is present.
 */
package com.mirera.model.OTP.response.validateOtp;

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
