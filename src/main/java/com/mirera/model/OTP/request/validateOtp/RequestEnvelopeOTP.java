/*
 * Root of the validate-OTP SOAP request, declaring the soapenv and taw prefixes that the body and
 * taw:validateOTP use. The body is created with the envelope, so getBody() does not return null
 * unless setBody(null) is called; callers set the function on it.
 */
package com.mirera.model.OTP.request.validateOtp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(prefix = "taw", reference = "http://otp.example/AdapterOTP.v1.ws:OTP")

})
@Root(name = "soapenv:Envelope")
public class RequestEnvelopeOTP
{

    @Element(name = "soapenv:Body",required = false)
    private BaseRequestBodyOTP body = new BaseRequestBodyOTP();

    public BaseRequestBodyOTP getBody() {
        return body;
    }

    public void setBody(BaseRequestBodyOTP body) {
        this.body = body;
    }
}
