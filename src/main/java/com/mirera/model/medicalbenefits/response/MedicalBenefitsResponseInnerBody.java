/*
 * Maps getMedicalBenefitsResponse in the ns2 namespace; its return child is optional, so
 * getReturnBody can give null.
 */
package com.mirera.model.medicalbenefits.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class MedicalBenefitsResponseInnerBody {
    @Element(name = "return", required = false)
    MedicalBenefitsReponseReturn returnBody;

    public MedicalBenefitsReponseReturn getReturnBody() {
        return returnBody;
    }
}
