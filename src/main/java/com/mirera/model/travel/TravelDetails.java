/*
 * Gathers in memory the state of one travel insurance application as it is filled in: type and
 * location, trip and proposal choices, chosen features, applicants, personal information,
 * dependents, and premium and quotation figures. It has no XML annotations and no logic; private
 * fields are read and written through plain accessors, with no checks or copies. Dates, amounts
 * and percentages are strings in whatever form the caller sets, and every field stays null, or
 * false for singleUser, until set.
 */
package com.mirera.model.travel;

import com.mirera.model.travel.featuredesc.GetFeatureDetails;
import com.mirera.model.travel.getpersonal.PersonalInformation;
import com.mirera.model.travel.proposal.ApplicantDetails;
import com.mirera.model.travel.quotation.DependentsDetails;

import java.util.ArrayList;

public class TravelDetails {

    //>>> Application Type and location.

    private String applicationType;

    private String location;

    //>>> Proposal Details

    private String term;

    /**
     * Duration is stored beside term as its own string, and nothing here checks that the two
     * agree.
     */
    private String duration;

    private String coverCode;

    private String productCode;

    /**
     * As a primitive this reads false until setSingleUser is called, while the other fields start
     * out null.
     */
    private boolean singleUser;

    /**
     * The trip dates have no enforced format, so whoever sets them and whoever reads them must
     * agree on one.
     */
    private String tripDepartureDate;

    private String tripReturnDate;

    private String fursanMembershipID;

    //>>> Travel Details

    private ArrayList<GetFeatureDetails> featureDetails;

    //>>> Applicant Details

    private String idNO;

    private ArrayList<ApplicantDetails> applicantDetails;

    //>>> Personal Details

    private PersonalInformation personalInformation;

    // *** Dependents For this Product ***

    private ArrayList<DependentsDetails> dependentsDetails;

    //>>> Premium and Quotation Details

    private String adminFee;

    private String totalPremium;

    /**
     * The VAT fields, discount and grand total are independent strings; nothing here derives one
     * from another, so each must be set on its own.
     */
    private String VATPercentage;

    private String VATableAmount;

    private String PromotionDiscount;

    private String GrandTotal;

    private String QuotationNumber;

    /**
     * IDNO is a separate field from idNO, with its own getIDNO and setIDNO pair, so setting one
     * leaves the other unchanged.
     */
    private String IDNO;

    private String VATAmount;

    public boolean isSingleUser() {
        return singleUser;
    }

    public void setSingleUser(boolean singleUser) {
        this.singleUser = singleUser;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getCoverCode() {
        return coverCode;
    }

    public void setCoverCode(String coverCode) {
        this.coverCode = coverCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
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

    /**
     * The stored list itself is returned, not a copy, so a caller that adds to it changes this
     * object's state.
     */
    public ArrayList<GetFeatureDetails> getFeatureDetails() {
        return featureDetails;
    }

    public void setFeatureDetails(ArrayList<GetFeatureDetails> featureDetails) {
        this.featureDetails = featureDetails;
    }

    public String getIdNO() {
        return idNO;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    public PersonalInformation getPersonalInformation() {
        return personalInformation;
    }

    public void setPersonalInformation(PersonalInformation personalInformation) {
        this.personalInformation = personalInformation;
    }

    public String getAdminFee() {
        return adminFee;
    }

    public void setAdminFee(String adminFee) {
        this.adminFee = adminFee;
    }

    public String getVATPercentage() {
        return VATPercentage;
    }

    public void setVATPercentage(String VATPercentage) {
        this.VATPercentage = VATPercentage;
    }

    public String getVATableAmount() {
        return VATableAmount;
    }

    public void setVATableAmount(String VATableAmount) {
        this.VATableAmount = VATableAmount;
    }

    public String getPromotionDiscount() {
        return PromotionDiscount;
    }

    /**
     * The parameter differs from the field only in case, so the bare name on the left assigns the
     * field without needing this.
     */
    public void setPromotionDiscount(String promotionDiscount) {
        PromotionDiscount = promotionDiscount;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        GrandTotal = grandTotal;
    }

    public String getQuotationNumber() {
        return QuotationNumber;
    }

    public void setQuotationNumber(String quotationNumber) {
        QuotationNumber = quotationNumber;
    }

    public String getIDNO() {
        return IDNO;
    }

    /**
     * Here the parameter has the same name as the field, so this is needed to reach the field.
     */
    public void setIDNO(String IDNO) {
        this.IDNO = IDNO;
    }

    public String getVATAmount() {
        return VATAmount;
    }

    public void setVATAmount(String VATAmount) {
        this.VATAmount = VATAmount;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public String getFursanMembershipID() {
        return fursanMembershipID;
    }

    public void setFursanMembershipID(String fursanMembershipID) {
        this.fursanMembershipID = fursanMembershipID;
    }

    /**
     * Null until setApplicantDetails runs; afterwards it returns the caller's own list instance.
     */
    public ArrayList<ApplicantDetails> getApplicantDetails() {
        return applicantDetails;
    }

    public void setApplicantDetails(ArrayList<ApplicantDetails> applicantDetails) {
        this.applicantDetails = applicantDetails;
    }

    public ArrayList<DependentsDetails> getDependentsDetails() {
        return dependentsDetails;
    }

    public void setDependentsDetails(ArrayList<DependentsDetails> dependentsDetails) {
        this.dependentsDetails = dependentsDetails;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
