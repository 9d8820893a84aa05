/*
 * Medical-policy request arguments. They reuse the motor-policy arguments and add an optional
 * medical customer id and an optional ID number, both filled through write-only setters.
 */
package com.mirera.model.getmedicalpolicies.request;

import com.mirera.model.getmotorpolicies.request.GetMotorPoliciesArguements;

import org.simpleframework.xml.Element;

public class GetMedicalPoliciesArguements extends GetMotorPoliciesArguements {

    /**
     * Left null, this element is left out of the request, as is idNumber.
     */
    @Element(name = "medicalCustomerId", required = false)
    String medicalCustomerId;

    @Element(name = "idNumber", required = false)
    String idNumber;


    public void setMedicalCustomerId(String medicalCustomerId) {
        this.medicalCustomerId = medicalCustomerId;
    }
    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

}
