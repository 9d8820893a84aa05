/*
 * Response model for a quotation search, read from a SearchQuotationResponse element. Scalar
 * elements carry the result code, message and status plus the product, duration, cover and date
 * range of the quotation. Repeated child elements fill lists of feature, applicant, dependent,
 * channel and price details. Optional parts that are absent leave their fields null, so callers
 * must null-check before use. Setters let the same object be filled by hand.
 */
package com.mirera.model.travel.quotation.search;

import com.mirera.model.travel.createPolicy.ChannelDetails;
import com.mirera.model.travel.featuredesc.GetFeatureDetails;
import com.mirera.model.travel.proposal.ApplicantDetails;
import com.mirera.model.travel.proposal.PriceDetails;
import com.mirera.model.travel.response.TravelReturn;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root is not marked non-strict, so an element in the response that has no matching field here
 * or in TravelReturn makes reading fail.
 */
@Root(name = "SearchQuotationResponse")
public class SearchQuotationDescriptionData extends TravelReturn {

    @Element(name = "resultCode", required = false)
    String resultCode;

    /**
     * The XML tag resultMessage is stored in resultDescription; the getter and setter use the
     * field's name, not the tag's.
     */
    @Element(name = "resultMessage", required = false)
    String resultDescription;

    /**
     * Status is the only required element, and its tag starts with a capital S. A response without
     * it cannot be read, unlike every other field here, which may be missing.
     */
    @Element(name = "Status")
    String status;

    @Element(name = "productCode", required = false)
    String productCode;

    @Element(name = "duration", required = false)
    String duration;

    @Element(name = "coverCode", required = false)
    String coverCode;


    /**
     * The start and end dates stay raw strings; no date parsing or ordering check is done here.
     */
    @Element(name = "startDate", required = false)
    String startDate;

    @Element(name = "endDate", required = false)
    String endDate;

    /**
     * Inline lists have no wrapper element: each entry appears directly as a repeated child of the
     * root. If no entries appear, the list stays null rather than empty.
     */
    @ElementList(inline = true, name = "FeatureDetails", required = false)
    private ArrayList<GetFeatureDetails> featureDetails;

    @ElementList(inline = true, name = "ApplicantDetails", required = false)
    private ArrayList<ApplicantDetails> applicantDetails;

    /**
     * The field is named dependentsDetails, but its getter and setter are getDependentDetails and
     * setDependentDetails. Its entries are read as this package's DependentDetails subclass, which
     * is non-strict.
     */
    @ElementList(inline = true, name = "DependentDetails", required = false)
    private ArrayList<DependentDetails> dependentsDetails;

    @ElementList(inline = true, name = "ChannelDetails", required = false)
    private ArrayList<ChannelDetails> channelDetails;

    @ElementList(inline = true, name = "PriceDetails", required = false)
    private ArrayList<PriceDetails> priceDetails;


    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCoverCode() {
        return coverCode;
    }

    public void setCoverCode(String coverCode) {
        this.coverCode = coverCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ApplicantDetails> getApplicantDetails() {
        return applicantDetails;
    }

    public void setApplicantDetails(ArrayList<ApplicantDetails> applicantDetails) {
        this.applicantDetails = applicantDetails;
    }


    /**
     * Returns the live list, not a copy, so changes made through it show up in this object.
     */
    public ArrayList<DependentDetails> getDependentDetails() {
        return dependentsDetails;
    }

    public void setDependentDetails(ArrayList<DependentDetails> dependentsDetails) {
        this.dependentsDetails = dependentsDetails;
    }

    public ArrayList<ChannelDetails> getChannelDetails() {
        return channelDetails;
    }

    public void setChannelDetails(ArrayList<ChannelDetails> channelDetails) {
        this.channelDetails = channelDetails;
    }

    public ArrayList<GetFeatureDetails> getFeatureDetails() {
        return featureDetails;
    }

    public void setFeatureDetails(ArrayList<GetFeatureDetails> featureDetails) {
        this.featureDetails = featureDetails;
    }

    public ArrayList<PriceDetails> getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(ArrayList<PriceDetails> priceDetails) {
        this.priceDetails = priceDetails;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
