/*
 * Represents one medical member entry parsed from the medical-policy response. It extends
 * BasePolicy, so it can be used wherever that type is expected, including the Parcel path. Simple
 * XML fills its fields from child elements of the same name and ignores unknown ones. Callers read
 * the fields only through getters; nothing here sets them after parsing.
 */
package com.mirera.model.getmedicalpolicies.response;

import android.os.Parcel;

import com.mirera.model.BasePolicy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The inline list in the data class names no entry, so each entry there is matched by this Root
 * name, medicalMemberList.
 */
@Root(name = "medicalMemberList", strict = false)
public class MedicalPolicy extends BasePolicy {

    /**
     * All fields keep raw element text, so the premium, dates and codes are unparsed strings, and
     * any absent element leaves its field null.
     */
    @Element(name = "d_Premium", required = false)
    private String d_Premium;

    @Element(name = "s_CCHIStatus", required = false)
    private String s_CCHIStatus;

    @Element(name = "s_ClassNo", required = false)
    private String s_ClassNo;

    @Element(name = "s_EmpId", required = false)
    private String s_EmpId;

    @Element(name = "s_EndtNo", required = false)
    private String s_EndtNo;

    @Element(name = "s_Gender", required = false)
    private String s_Gender;

    @Element(name = "s_MemberCode", required = false)
    private String s_MemberCode;

    @Element(name = "s_MemberName", required = false)
    private String s_MemberName;

    @Element(name = "s_Relation", required = false)
    private String s_Relation;

    @Element(name = "s_RiskNo", required = false)
    private String s_RiskNo;

    @Element(name = "s_SponsorID", required = false)
    private String s_SponsorID;

    @Element(name = "s_Type", required = false)
    private String s_Type;

    /**
     * The date of birth and the inception date are both kept exactly as the service sends them,
     * with no date conversion.
     */
    @Element(name = "t_DOB", required = false)
    private String t_DOB;

    @Element(name = "t_InceptionDate", required = false)
    private String t_InceptionDate;

    /**
     * Simple XML needs this no-argument constructor to create an entry before it fills the fields.
     */
    public MedicalPolicy(){

    }

    /**
     * Passes the Parcel on to the BasePolicy constructor; this constructor reads none of the
     * fields declared in this class.
     */
    protected MedicalPolicy(Parcel in) {
        super(in);
    }

    public String getT_InceptionDate() {
        return t_InceptionDate;
    }

    public String getD_Premium() {
        return d_Premium;
    }

    public String getS_CCHIStatus() {
        return s_CCHIStatus;
    }

    public String getS_ClassNo() {
        return s_ClassNo;
    }

    public String getS_EmpId() {
        return s_EmpId;
    }

    public String getS_EndtNo() {
        return s_EndtNo;
    }

    public String getS_Gender() {
        return s_Gender;
    }

    public String getS_MemberCode() {
        return s_MemberCode;
    }

    public String getS_MemberName() {
        return s_MemberName;
    }

    public String getS_Relation() {
        return s_Relation;
    }

    public String getS_RiskNo() {
        return s_RiskNo;
    }

    public String getS_SponsorID() {
        return s_SponsorID;
    }

    public String getS_Type() {
        return s_Type;
    }

    public String getT_DOB() {
        return t_DOB;
    }


}
