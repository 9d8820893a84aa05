/*
 * Root of the send-OTP SOAP request, declaring the soapenv and taw namespace prefixes that the
 * body and its taw:sendOTP element use. The body starts as an empty instance, so callers can call
 * getBody().setFunction(...) right after construction.
 */
package com.mirera.model.OTP.request.sendOtp;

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
