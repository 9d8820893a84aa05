package com.mirera.model.general;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

/**
 * The user identification fields shared by the registration, forgot-password, profile and contact
 * requests. Every field is optional, so a field left null is omitted from the request.
 */
public class UserArguments extends LoginArguments {

    @Element(name = "idNumber", required = false)
    String idNumber;

    @Element(name = "policyNumber", required = false)
    String policyNumber;

    @Element(name = "mobile", required = false)
    String mobile;

    @Element(name = "email", required = false)
    String email;

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
