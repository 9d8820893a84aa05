/*
 * Request arguments for a quotation search, adding optional lookup and tracking values to the
 * cover-description arguments they extend. Each field is written as its own XML element. Because
 * every field is optional, the serializer writes only the fields that were set, so callers fill in
 * just the identifiers they have.
 */
package com.mirera.model.travel.quotation.search;

import com.mirera.model.travel.coverdesc.GetCoverDescriptionArguments;

import org.simpleframework.xml.Element;

public class SearchQuotationDescriptionArguments extends GetCoverDescriptionArguments {

    /**
     * Written under the exact tag fursanID; the XML tag names are case-sensitive, so renaming the
     * annotation changes the request.
     */
    @Element(name = "fursanID", required = false)
    private String fursanID;

    @Element(name = "IDNO", required = false)
    private String IDNO;


    /**
     * Quotation number to search for; left null, it is left out of the request instead of sent
     * empty.
     */
    @Element(name = "quotationNo", required = false)
    private String quotationNo;

    /**
     * The tracking id and time stamp are sent as plain strings, so the caller must format the time
     * stamp before setting it.
     */
    @Element(name = "consumerTrackingId", required = false)
    private String consumerTrackingId;

    @Element(name = "consumerInitiatedTimeStamp", required = false)
    private String consumerInitiatedTimeStamp;


    public String getFursanID() {
        return fursanID;
    }

    public void setFursanID(String fursanID) {
        this.fursanID = fursanID;
    }

    public String getIDNO() {
        return IDNO;
    }

    public void setIDNO(String IDNO) {
        this.IDNO = IDNO;
    }


    public String getQuotationNo() {
        return quotationNo;
    }

    public void setQuotationNo(String quotationNo) {
        this.quotationNo = quotationNo;
    }

    public String getConsumerTrackingId() {
        return consumerTrackingId;
    }

    public void setConsumerTrackingId(String consumerTrackingId) {
        this.consumerTrackingId = consumerTrackingId;
    }

    public String getConsumerInitiatedTimeStamp() {
        return consumerInitiatedTimeStamp;
    }

    public void setConsumerInitiatedTimeStamp(String consumerInitiatedTimeStamp) {
        this.consumerInitiatedTimeStamp = consumerInitiatedTimeStamp;
    }
}
