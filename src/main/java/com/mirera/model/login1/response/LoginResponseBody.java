/*
 * Maps the SOAP response body, exposing its optional customerLoginResponse child through
 * getResponse, which returns null when that element is absent.
 */
package com.mirera.model.login1.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class LoginResponseBody {
    @Element(name = "customerLoginResponse",required = false)
    private LoginResponseInnerBody body;

    public LoginResponseInnerBody getResponse() {
        return body;
    }
}
