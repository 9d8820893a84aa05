/*
 * Holds one parsed claim entry from a claims response. Simple XML fills the annotated fields from
 * child elements of the same name and ignores unknown ones, because strict is false. Two extra
 * fields, value and title, are set only by callers.
 */
package com.mirera.model.getallclaims.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "claimDetailsDTOList", strict = false)
public class GetAllClaimsDetails {


    /**
     * These two fields have no annotation, so Simple XML neither reads nor writes them; they keep
     * whatever their setters last stored.
     */
    private String value;
    private String title;


    /**
     * Every field keeps raw element text, so amounts and dates stay unparsed strings. A missing
     * element leaves its field null.
     */
    @Element(name = "d_PaidAmount", required = false)
    private String d_PaidAmount;


    @Element(name = "s_ClaimNo", required = false)
    private String s_ClaimNo;


    @Element(name = "s_Status", required = false)
    private String s_Status;


    @Element(name = "s_Claimant", required = false)
    private String s_Claimant;


    @Element(name = "s_Policy_No", required = false)
    private String s_Policy_No;


    @Element(name = "s_Description", required = false)
    private String s_Description;


    @Element(name = "t_LossDate", required = false)
    private String t_LossDate;


    @Element(name = "s_Product", required = false)
    private String s_Product;


    /**
     * Simple XML needs this no-argument constructor to create an instance before it fills the
     * fields.
     */
    public GetAllClaimsDetails() {
    }

    public String getD_PaidAmount() {
        return d_PaidAmount;
    }

    public String getS_ClaimNo() {
        return s_ClaimNo;
    }

    public String getS_Status() {
        return s_Status;
    }

    public String getS_Claimant() {
        return s_Claimant;
    }

    public String getS_Policy_No() {
        return s_Policy_No;
    }

    public String getS_Description() {
        return s_Description;
    }

    public String getT_LossDate() {
        return t_LossDate;
    }

    public String getS_Product() {
        return s_Product;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
