/*
 * Extends the eligibility arguments with one optional medicineCode element. A validation request
 * therefore carries the inherited eligibility fields plus the medicine being checked.
 */
package com.mirera.model.dawae.validatemedicine.request;

import com.mirera.model.dawae.eligible.request.EligibleDawaeArguments;

import org.simpleframework.xml.Element;

public class ValidateMedineArguments extends EligibleDawaeArguments {

    @Element(name = "medicineCode", required = false)
    private String medicineCode;

    public void setMedicineCode(String medicineCode) {
        this.medicineCode = medicineCode;
    }
}
