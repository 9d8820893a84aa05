/*
 * Holds one claim record parsed from a claimTrackerList element of the claim tracking reply. Every
 * value, amounts and dates included, stays the raw string the service sent, and read access is
 * through getters only. The one mutable field is the expanded flag, which is not bound to XML.
 */
package com.mirera.model.trackclaims.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip child elements that have no matching field instead of
 * failing the whole record.
 */
@Root(name = "claimTrackerList", strict = false)
public class ClaimList {

    @Element(name = "s_ClaimRefNumber", required = false)
    String claimRefNumber;

    @Element(name = "t_ReceivedDate", required = false)
    String recievedDate;

    @Element(name = "t_CreationDate", required = false)
    String creationDate;

    /**
     * The amounts are strings and may be null when their element is absent, so any sum or format
     * must parse them and handle null first.
     */
    @Element(name = "d_ClaimAmount", required = false)
    String claimAmount;

    @Element(name = "d_Coinsurance", required = false)
    String coInsurance;

    @Element(name = "d_ApprovedAmount", required = false)
    String approvedAmount;

    @Element(name = "t_claimDate", required = false)
    String claimDate;

    @Element(name = "s_Status", required = false)
    String claimStatus;

    @Element(name = "d_RejectedAmount", required = false)
    String rejectedAmount;

    @Element(name = "s_Description", required = false)
    String description;

    @Element(name = "s_ChequeNo", required = false)
    String chequeNum;

    /**
     * Without an XML annotation the parser ignores this field, so each parsed record starts with
     * false until setmExpanded changes it.
     */
    boolean mExpanded = false;

    public String getClaimRefNumber() {
        return claimRefNumber;
    }

    public boolean ismExpanded() {
        return mExpanded;
    }

    public void setmExpanded(boolean mExpanded) {
        this.mExpanded = mExpanded;
    }

    public String getClaimDate() {

        return claimDate;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public String getApprovedAmount() {
        return approvedAmount;
    }

    public String getCoInsurance() {
        return coInsurance;
    }

    public String getRejectedAmount() {
        return rejectedAmount;
    }

    public String getDescription() {
        return description;
    }


    public String getChequeNum() {
        return chequeNum;
    }

    public String getRecievedDate() {
        return recievedDate;
    }

    public String getCreationDate() {
        return creationDate;
    }
}
