/*
 * Request arguments for the travel policy lookup: everything the motor-policy arguments carry,
 * plus an optional lob element set through setLob.
 */
package com.mirera.model.gettravelpolicies.request;

import com.mirera.model.getmotorpolicies.request.GetMotorPoliciesArguements;

import org.simpleframework.xml.Element;

public class GetTravelPoliciesArguements extends GetMotorPoliciesArguements {
    /**
     * Optional, so a null lob is left out of the request XML instead of causing an error.
     */
    @Element(name = "lob", required = false)
    String lob;

    public void setLob(String lob) {
        this.lob = lob;
    }
}
