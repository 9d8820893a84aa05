/*
 * Holds one medBenefitList entry that Simple XML parses: a cover type, a limit label and a limit
 * amount, each an optional string. Because strict is false, unknown child elements are skipped
 * instead of failing the parse.
 */
package com.mirera.model.medicalbenefits.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "medBenefitList", strict = false)
public class MedicalBenefits {
    @Element(name = "coverType", required = false)
    private String coverType;
    @Element(name = "coverBenefitsLimit", required = false)
    private String coverBenefitsLimit;
    @Element(name = "coverBenefitsLimitAmount", required = false)
    private String coverBenefitsLimitAmount;
    /**
     * This field has no annotation, so parsing never sets it; it stays false until setIsHeader is
     * called in code.
     */
    private boolean isHeader = false;

    /**
     * Simple XML calls this no-argument constructor to create the object before it fills the
     * annotated fields.
     */
    public MedicalBenefits() {

    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public void setCoverBenefitsLimit(String coverBenefitsLimit) {
        this.coverBenefitsLimit = coverBenefitsLimit;
    }

    public void setCoverBenefitsLimitAmount(String coverBenefitsLimitAmount) {
        this.coverBenefitsLimitAmount = coverBenefitsLimitAmount;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getCoverType() {
        return coverType;
    }

    public String getCoverBenefitsLimit() {
        return coverBenefitsLimit;
    }

    public String getCoverBenefitsLimitAmount() {
        return coverBenefitsLimitAmount;
    }
}
