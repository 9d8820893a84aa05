/*
 * Holds one set of politician-related answers as eight optional string elements, and ignores
 * unknown elements because the root is non-strict. It implements Serializable rather than
 * Parcelable, so it can travel in an Intent or Bundle through Java serialization. That leaves no
 * hand-written field order to keep in sync.
 */
package com.mirera.model.travel.quotation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "politicianQuestions", strict = false)
public class PoliticianQuestions implements Serializable {

    /**
     * Element names are case-sensitive and used exactly as written: upper-case for the first
     * three, pep_ prefixed for the rest.
     */
    @Element(name = "PLACE_OF_BIRTH", required = false)
    private String PLACE_OF_BIRTH;

    @Element(name = "WORK_PLACE", required = false)
    private String WORK_PLACE;

    @Element(name = "INCOME_SOURCE", required = false)
    private String INCOME_SOURCE;

    @Element(name = "pep_occupation", required = false)
    private String pep_occupation;

    @Element(name = "pep_rank", required = false)
    private String pep_rank;


    @Element(name = "pep_employer", required = false)
    private String pep_employer;

    @Element(name = "pep_relevant_name", required = false)
    private String pep_relevant_name;

    /**
     * Kept as a string; nothing here checks the value or converts it to a boolean.
     */
    @Element(name = "pep_yn", required = false)
    private String pep_yn;

    public String getPep_yn() {
        return pep_yn;
    }

    public void setPep_yn(String pep_yn) {
        this.pep_yn = pep_yn;
    }

    public String getPep_occupation() {
        return pep_occupation;
    }

    public void setPep_occupation(String pep_occupation) {
        this.pep_occupation = pep_occupation;
    }

    public String getPep_rank() {
        return pep_rank;
    }

    public void setPep_rank(String pep_rank) {
        this.pep_rank = pep_rank;
    }

    public String getPep_employer() {
        return pep_employer;
    }

    public void setPep_employer(String pep_employer) {
        this.pep_employer = pep_employer;
    }

    public String getPep_relevant_name() {
        return pep_relevant_name;
    }

    public void setPep_relevant_name(String pep_relevant_name) {
        this.pep_relevant_name = pep_relevant_name;
    }


    public String getPLACE_OF_BIRTH() {
        return PLACE_OF_BIRTH;
    }

    public void setPLACE_OF_BIRTH(String value) {
        this.PLACE_OF_BIRTH = value;
    }


    public String getWORK_PLACE() {
        return WORK_PLACE;
    }

    public void setWORK_PLACE(String value) {
        this.WORK_PLACE = value;
    }


    public String getINCOME_SOURCE() {
        return INCOME_SOURCE;
    }

    public void setINCOME_SOURCE(String value) {
        this.INCOME_SOURCE = value;
    }
}
