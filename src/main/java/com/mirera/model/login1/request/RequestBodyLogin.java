/*
 * Places a LoginFunction1 under the taw:customerLogin element to form the SOAP body content; the
 * taw prefix is resolved through the namespace list declared on RequestEnvelopePreLogin, which
 * holds this body.
 */
package com.mirera.model.login1.request;

import org.simpleframework.xml.Element;

public class RequestBodyLogin {
    @Element(name = "taw:customerLogin", required = false, type = LoginFunction1.class)
    public LoginFunction1 function;

    public LoginFunction1 getFunction() {
        return function;
    }

    public void setFunction(LoginFunction1 function) {
        this.function = function;
    }

    public RequestBodyLogin(LoginFunction1 function) {
        this.function = function;
    }
}
