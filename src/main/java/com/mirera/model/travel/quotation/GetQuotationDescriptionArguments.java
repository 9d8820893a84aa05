/*
 * Extends the cover-description request arguments with extra identity, trip, tracking and
 * occupation values and five nested lists. Simple XML writes each non-null annotated field as a
 * child element named by its annotation, and leaves null fields and null lists out because none is
 * required. All five lists are inline, so their entries sit directly beside the scalar elements
 * rather than inside a wrapping element. The class only stores references: callers fill it through
 * setters, and the lists they pass are the very lists that get serialized.
 */
package com.mirera.model.travel.quotation;

import com.mirera.model.travel.coverdesc.GetCoverDescriptionArguments;
import com.mirera.model.travel.featuredesc.GetFeatureDetails;
import com.mirera.model.travel.proposal.ApplicantDetails;
import com.mirera.model.travel.proposal.PromotionalFactors;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Simple XML also processes the annotated fields of GetCoverDescriptionArguments, so the written
 * element holds the parent's children plus these.
 */
public class GetQuotationDescriptionArguments extends GetCoverDescriptionArguments {
    /**
     * Inline list: each AddressDetails entry is written as its own element directly inside this
     * one, with no enclosing list element, and an empty list writes nothing.
     */
    @ElementList(inline = true, name = "AddressDetails", required = false)
    private ArrayList<AddressDetails> addressDetails;
    /**
     * Shares the element name idNO with DependentsDetails, but this is the top-level value and is
     * separate from any dependent's.
     */
    @Element(name = "idNO", required = false)
    private String idNO;
    @Element(name = "occupationCode", required = false)
    private String occupationCode;
    @Element(name = "departureCity", required = false)
    private String departureCity;
    @Element(name = "returnCity", required = false)
    private String returnCity;
    /**
     * Trip dates are plain strings passed through unchanged; no parsing or format check happens
     * here.
     */
    @Element(name = "tripDepartureDate", required = false)
    private String tripDepartureDate;
    @Element(name = "tripReturnDate", required = false)
    private String tripReturnDate;
    @Element(name = "allDestinations", required = false)
    private String allDestinations;
    /**
     * The tracking id and timestamp are sent as given. This class generates neither, so both are
     * left out of the output unless set.
     */
    @Element(name = "consumerTrackingId", required = false)
    private String consumerTrackingId;
    @Element(name = "fursanID", required = false)
    private String fursanID;
    @Element(name = "consumerInitiatedTimeStamp", required = false)
    private String consumerInitiatedTimeStamp;
    /**
     * Each dependent is written with its annotated fields only, so its isAdded flag never reaches
     * the XML.
     */
    @ElementList(inline = true, name = "DependentsDetails", required = false)
    private ArrayList<DependentsDetails> dependentsDetails;
    @ElementList(inline = true, name = "FeatureDetails", required = false)
    private ArrayList<GetFeatureDetails> featureDetails;
    @ElementList(inline = true, name = "PromotionalFactors", required = false)
    private ArrayList<PromotionalFactors> promotionalFactors;
    @ElementList(inline = true, name = "ApplicantDetails", required = false)
    private ArrayList<ApplicantDetails> applicantDetails;


    public String getOccupationCode() {
        return occupationCode;
    }

    public void setOccupationCode(String occupationCode) {
        this.occupationCode = occupationCode;
    }

    public String getIdNO() {
        return idNO;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public String getReturnCity() {
        return returnCity;
    }

    public void setReturnCity(String returnCity) {
        this.returnCity = returnCity;
    }


    public String getTripDepartureDate() {
        return tripDepartureDate;
    }

    public void setTripDepartureDate(String tripDepartureDate) {
        this.tripDepartureDate = tripDepartureDate;
    }

    public String getTripReturnDate() {
        return tripReturnDate;
    }

    public void setTripReturnDate(String tripReturnDate) {
        this.tripReturnDate = tripReturnDate;
    }

    public String getAllDestinations() {
        return allDestinations;
    }

    public void setAllDestinations(String allDestinations) {
        this.allDestinations = allDestinations;
    }

    public String getConsumerTrackingId() {
        return consumerTrackingId;
    }

    public void setConsumerTrackingId(String consumerTrackingId) {
        this.consumerTrackingId = consumerTrackingId;
    }

    public String getFursanID() {
        return fursanID;
    }

    public void setFursanID(String fursanID) {
        this.fursanID = fursanID;
    }

    public String getConsumerInitiatedTimeStamp() {
        return consumerInitiatedTimeStamp;
    }

    public void setConsumerInitiatedTimeStamp(String consumerInitiatedTimeStamp) {
        this.consumerInitiatedTimeStamp = consumerInitiatedTimeStamp;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes what will be serialized.
     */
    public ArrayList<DependentsDetails> getDependentsDetails() {
        return dependentsDetails;
    }

    /**
     * Keeps the caller's list by reference; passing null removes all DependentsDetails elements
     * from the output.
     */
    public void setDependentsDetails(ArrayList<DependentsDetails> dependentsDetails) {
        this.dependentsDetails = dependentsDetails;
    }

    public ArrayList<AddressDetails> getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(ArrayList<AddressDetails> addressDetails) {
        this.addressDetails = addressDetails;
    }

    public ArrayList<GetFeatureDetails> getFeatureDetails() {
        return featureDetails;
    }

    public void setFeatureDetails(ArrayList<GetFeatureDetails> featureDetails) {
        this.featureDetails = featureDetails;
    }

    public ArrayList<PromotionalFactors> getPromotionalFactors() {
        return promotionalFactors;
    }

    public void setPromotionalFactors(ArrayList<PromotionalFactors> promotionalFactors) {
        this.promotionalFactors = promotionalFactors;
    }

    public ArrayList<ApplicantDetails> getApplicantDetails() {
        return applicantDetails;
    }

    public void setApplicantDetails(ArrayList<ApplicantDetails> applicantDetails) {
        this.applicantDetails = applicantDetails;
    }
}
