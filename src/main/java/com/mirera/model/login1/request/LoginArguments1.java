/*
 * Holds the optional username, password and langCode elements that serialize as the arg0 payload
 * of a login request; Simple XML reads and writes the public fields directly, with no getters
 * involved.
 */
package com.mirera.model.login1.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "arg0", strict = false)
public class LoginArguments1 {
    @Element(name = "username", required = false)
    public String username;

    @Element(name = "password", required = false)
    public String password;

    @Element(name = "langCode", required = false)
    public String langCode;

    public void setUsername(String username){}
    public void setPassword(String password){}

    public LoginArguments1() {
    }

    /**
     * Fills all three elements at once; an argument passed as null leaves that element out of the
     * written XML, since each is marked optional.
     */
    public LoginArguments1(String username, String password, String langCode){
        this.username=username;
        this.password=password;
        this.langCode=langCode;
    }

    public void setLangCode(String code){
        this.langCode=code;
    }

    public void setUsernameSend(String value){
        this.username=value;
    }

    public void setPasswordSend(String value){
        this.password=value;
    }
}
