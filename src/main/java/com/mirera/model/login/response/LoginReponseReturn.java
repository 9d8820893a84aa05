/*
 * Maps the return element of the login response to its data block and status string, ignoring any
 * other child elements.
 */
package com.mirera.model.login.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class LoginReponseReturn {

    @Element(name = "data", required = false)
    private LoginResponseData data;
    @Element(name = "status", required = false)
    private String status;

    public LoginResponseData getData() {
        return data;
    }
}
