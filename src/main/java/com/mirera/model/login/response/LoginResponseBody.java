/*
 * Maps the SOAP Body of the login response; parsing fails unless it contains a
 * customerLoginResponse element.
 */
package com.mirera.model.login.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class LoginResponseBody {
    @Element(name = "customerLoginResponse")
    private LoginResponseInnerBody body;

    public LoginResponseInnerBody getResponse() {
        return body;
    }
}
