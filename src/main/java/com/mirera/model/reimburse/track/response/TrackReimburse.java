/*
 * Maps one medReimList element of the reimbursement tracking response into string fields with
 * read-only getters. With strict = false, unknown child elements are skipped instead of failing
 * the parse. Every mapped element is optional, so a missing one leaves its field null. Amounts and
 * dates stay as the raw XML text.
 */
package com.mirera.model.reimburse.track.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "medReimList", strict = false)
public class TrackReimburse {

    /**
     * Held as text, not a number, so callers must parse it themselves before doing any arithmetic.
     */
    @Element(name = "d_PaidAmount", required = false)
    private String d_PaidAmount;


    @Element(name = "d_RequestAmount", required = false)
    private String d_RequestAmount;


    @Element(name = "s_CardNo", required = false)
    private String s_CardNo;


    @Element(name = "s_MemberName", required = false)
    private String s_MemberName;


    @Element(name = "s_PolicyNo", required = false)
    private String s_PolicyNo;


    @Element(name = "s_Description", required = false)
    private String s_Description;


    @Element(name = "s_RequestNo", required = false)
    private String s_RequestNo;


    @Element(name = "t_ClaimDate", required = false)
    private String t_ClaimDate;

    @Element(name = "t_PaidDate", required = false)
    private String t_PaidDate;

    @Element(name = "s_ClaimNo", required = false)
    private String s_ClaimNo;

    /**
     * Not bound to any XML element, so parsing never fills it and it stays null until setTitle is
     * called.
     */
    private String title;

    /**
     * Not bound to XML either; only setValue assigns it.
     */
    private String value;



    public String getD_PaidAmount() {

        return d_PaidAmount;
    }

    public String getD_RequestAmount() {

        return d_RequestAmount;
    }

    public String getS_CardNo() {

        return s_CardNo;
    }

    public String getS_MemberName() {

        return s_MemberName;
    }

    public String getS_PolicyNo() {

        return s_PolicyNo;
    }

    public String getS_Description() {

        return s_Description;
    }

    public String getS_RequestNo() {

        return s_RequestNo;
    }

    public String getT_ClaimDate() {

        return t_ClaimDate;
    }

    public String getT_PaidDate() {

        return t_PaidDate;
    }

    public String getS_ClaimNo() {

        return s_ClaimNo;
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
