/*
 * Extends the registration arguments with one optional element for forgot-password requests.
 */
package com.mirera.model.forgotpassword.request;

import com.mirera.model.registration.request.RegisterArguements;

import org.simpleframework.xml.Element;

public class ForgotPasswordArguments extends RegisterArguements {

    /**
     * The Java field reqtype is serialized under the XML name requestType.
     */
    @Element(name = "requestType", required = false)
    String reqtype;

    public void setReqtype(String reqtype) {
        this.reqtype = reqtype;
    }
}
