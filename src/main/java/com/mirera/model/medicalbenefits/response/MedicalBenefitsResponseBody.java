/*
 * Maps the SOAP Body; its getMedicalBenefitsResponse child is required, so parsing fails without
 * it.
 */
package com.mirera.model.medicalbenefits.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class MedicalBenefitsResponseBody {
    @Element(name = "getMedicalBenefitsResponse")
    private MedicalBenefitsResponseInnerBody body;

    public MedicalBenefitsResponseInnerBody getResponse() {
        return body;
    }
}
