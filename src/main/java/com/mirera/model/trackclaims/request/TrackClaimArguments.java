/*
 * Carries the optional search keys for a claim tracking request, on top of whatever LoginArguments
 * itself serializes. Each key is a Simple XML element marked not required, so a field left null is
 * left out of the request; callers set only the keys they search by, through write-only setters.
 */
package com.mirera.model.trackclaims.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class TrackClaimArguments extends LoginArguments {

    /**
     * Every key here is optional in the same way, so the class itself never forces any of them to
     * be set.
     */
    @Element(name="cardCode", required = false)
    String cardCode;

    @Element(name="claimDetailNumber", required = false)
    String claimDetailNumber;

    @Element(name="policyNumber", required = false)
    String policyNumber;

    @Element(name="claimNumber", required = false)
    String claimNumber;

    @Element(name="najmNumber", required = false)
    String najmNumber;

    @Element(name="claimType", required = false)
    String claimType;

    @Element(name="idNumber", required = false)
    String idNumber;


    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setClaimDetailNumber(String claimDetailNumber) {
        this.claimDetailNumber = claimDetailNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setNajmNumber(String najmNumber) {
        this.najmNumber = najmNumber;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }
}
