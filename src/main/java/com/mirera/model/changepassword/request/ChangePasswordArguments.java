/*
 * Extends the login arguments with an optional newPassword element; while setnewPassword is never
 * called it stays null and is left out of the request.
 */
package com.mirera.model.changepassword.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class ChangePasswordArguments extends LoginArguments {
    @Element(name = "newPassword", required = false)
    String newPassword;


    public void setnewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
