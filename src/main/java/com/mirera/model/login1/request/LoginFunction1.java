/*
 * Wraps a LoginArguments1 so it serializes as an arg0 child element; RequestBodyLogin in turn
 * places this wrapper under taw:customerLogin, and getters and setters only read or swap the
 * single field.
 */
package com.mirera.model.login1.request;

import org.simpleframework.xml.Element;

public class LoginFunction1 {
    @Element(name = "arg0", required = false, type = LoginArguments1.class)
    public LoginArguments1 arguments;

    public LoginArguments1 getArguments() {
        return arguments;
    }

    public void setArguments(LoginArguments1 arguments) {
        this.arguments = arguments;
    }

    public LoginFunction1(LoginArguments1 arguments) {
        this.arguments = arguments;
    }
}
