/*
 * Maps the return element of the SOAP reply, which holds a status string and the data block;
 * status has no getter.
 */
package com.mirera.model.medicalbenefits.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class MedicalBenefitsReponseReturn {
    @Element(name = "status", required = false)
    private String status;
    @Element(name = "data", required = false)
    private MedicalBenefitsResponseData data;

    public MedicalBenefitsResponseData getData() {
        return data;
    }
}
