/*
 * Maps a return element carrying a status and a data block read as LoginResponseData; strict mode
 * is off, so unlisted child elements are skipped while reading.
 */
package com.mirera.model.login1.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class LoginReponseReturn {
    @Element(name = "status", required = false)
    private String status;

    @Element(name = "data", required = false)
    private LoginResponseData data;

    public LoginResponseData getData() {
        return data;
    }
}
