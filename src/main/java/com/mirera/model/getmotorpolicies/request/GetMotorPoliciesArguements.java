/*
 * Request arguments for the motor policy lookup. It extends the inherited login arguments with an
 * optional policy number and customer id, and each is left out of the serialized XML while it is
 * null.
 */
package com.mirera.model.getmotorpolicies.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class GetMotorPoliciesArguements extends LoginArguments {

    @Element(name = "policyNumber",required = false)
    String policyNumber;
    @Element(name = "customerId",required = false)
    String customerId;

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
