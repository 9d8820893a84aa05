/*
 * Holds a parsed proposal response. It echoes the product, duration and cover codes and carries
 * the result code and message, a tracking id and response time, inline lists of applicants,
 * feature details and price details, a required status and a mileage value. Every element except
 * status is optional, so any getter may return null. fursanMileage is the only field with a
 * setter, so callers can change it after parsing.
 */
package com.mirera.model.travel.proposal;

import com.mirera.model.travel.featuredesc.GetFeatureDetails;
import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetProposalsResponse")
public class GetProposalDescriptionData extends TravelReturn {

    @Element(name = "productCode", required = false)
    String productCode;

    @Element(name = "duration", required = false)
    String duration;

    @Element(name = "coverCode", required = false)
    String coverCode;


    @Element(name = "resultCode", required = false)
    String resultCode;
    @Element(name = "resultMessage", required = false)
    String resultDescription;
    @Element(name = "mireraTrackingId", required = false)
    String mireraTrackingId;
    @Element(name = "mireraResponseGeneratedTIme", required = false)
    String mireraResponseGeneratedTIme;
    /**
     * Each inline ApplicantDetails element becomes one applicant, parsed with the same mapping the
     * request uses.
     */
    @ElementList( entry = "ApplicantDetails",inline = true, required = false)
    List<ApplicantDetails> applicantDetails;
    @ElementList( entry = "FeatureDetails",inline = true, required = false)
    List<GetFeatureDetails> featureDetails;

    /**
     * Entries come from inline PriceDetails elements. The list may hold several entries, or be
     * null when the response has none.
     */
    @ElementList( entry = "PriceDetails",inline = true, required = false)
    List<PriceDetails> priceDetail;
    /**
     * This element is not optional: parsing throws if status is missing, even when every other
     * element is present.
     */
    @Element(name = "status")
    String status;

    @Element(name = "fursanMileage", required = false)
    String fursanMileage;

    public String getProductCode() {
        return productCode;
    }

    public String getDuration() {
        return duration;
    }

    public String getCoverCode() {
        return coverCode;
    }

    public String getStatus() {
        return status;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getMireraTrackingId() {
        return mireraTrackingId;
    }

    public String getMireraResponseGeneratedTIme() {
        return mireraResponseGeneratedTIme;
    }

    public List<ApplicantDetails> getApplicantDetails() {
        return applicantDetails;
    }

    public List<GetFeatureDetails> getFeatureDetails() {
        return featureDetails;
    }

    public List<PriceDetails> getPriceDetail() {
        return priceDetail;
    }

    public String getFursanMileage() {
        return fursanMileage;
    }

    public void setFursanMileage(String fursanMileage) {
        this.fursanMileage = fursanMileage;
    }
}
