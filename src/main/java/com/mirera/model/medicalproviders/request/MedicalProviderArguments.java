/*
 * Request arguments for a provider lookup, which add provider, policy number, location and ID
 * number to the fields from LoginArguments. Each element is optional, so a value left null is left
 * out of the XML. The class has setters only.
 */
package com.mirera.model.medicalproviders.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

/**
 * Medical Provider Arguments
 */

public class MedicalProviderArguments extends LoginArguments {

    @Element(name = "provider", required = false)
    String provider;
    @Element(name = "policyNumber", required = false)
    String policyNumber;
    @Element(name = "location", required = false)
    String location;
    @Element(name = "idNumber", required = false)
    String idNumber;

    public MedicalProviderArguments() {

    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
