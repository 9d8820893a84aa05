/*
 * Holds the fields of a policy renewal request as a mutable bean: plain strings for identifiers,
 * codes and times, plus nested customer, vehicle, promotional-factor and channel objects taken
 * from other model packages. Nothing here validates, parses or defaults a value, so every field
 * stays null until its setter is called. Each setter keeps the reference it is given rather than a
 * copy. Callers fill the fields through setters and read them back through getters; no method
 * depends on another or on the order of calls.
 */
package com.mirera.MotorInsurance.moterApiModel.renew;

import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.quataion.CustomerDetails;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;

public class RenewPolicyRequest {
    /**
     * Kept apart from policyNum and policyID; the class never links or compares these three
     * identifiers, so the caller must keep them consistent.
     */
    private String endorsementPolicyNumber;
    private String consumerTrackingID;
    /**
     * Stored by reference: changing the CustomerDetails object after setting it also changes what
     * this request returns.
     */
    private CustomerDetails customerDetails;
    private String endorsementCode;
    private String policyNum;
    private String policyID;
    /**
     * Null unless set; the getter does not create an empty PromotionalFactors.
     */
    private PromotionalFactors promotionalFactors;
    private VehicleDetails vehicleDetails;
    private String idNumber;
    private String quotationNumber;
    private String specialSchemeCode;
    /**
     * Both this and requestGeneratedTime are raw strings; no date format is enforced or parsed
     * here, so the caller decides the layout.
     */
    private String requiredInceptionDate;
    private String requestGeneratedTime;
    private String productCode;
    /**
     * Uses the ChannelDetails_ type from the API call package, not a model class from this package
     * tree.
     */
    private ChannelDetails_ channelDetails;
    private String languageCode;


    public PromotionalFactors getPromotionalFactors()
    {
        return promotionalFactors; }
    public void setPromotionalFactors(PromotionalFactors promotionalFactors) { this.promotionalFactors = promotionalFactors; }
    public String getEndorsementCode() {
        return endorsementCode; }
    public void setEndorsementCode(String endorsementCode) { this.endorsementCode = endorsementCode; }
    public String getLanguageCode() {
        return languageCode;
    }
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
    public String getConsumerTrackingID() {
        return consumerTrackingID;
    }
    public void setConsumerTrackingID(String consumerTrackingID) {
        this.consumerTrackingID = consumerTrackingID;
    }
    public String getPolicyID() {
        return policyID;
    }
    public void setPolicyID(String policyID) { this.policyID = policyID; }
    public VehicleDetails getVehicleDetails() {
        return vehicleDetails;
    }
    public void setVehicleDetails(VehicleDetails vehicleDetails) {
        this.vehicleDetails = vehicleDetails;
    }
    public String getPolicyNum() {
        return policyNum;
    }
    public void setPolicyNum(String policyNum) {
        this.policyNum = policyNum;
    }
    public String getEndorsementPolicyNumber() {
        return endorsementPolicyNumber;
    }
    public void setEndorsementPolicyNumber(String endorsementPolicyNumber) { this.endorsementPolicyNumber = endorsementPolicyNumber; }
    public CustomerDetails getCustomerDetails() {
        return customerDetails; }
    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }
    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) { this.idNumber = idNumber; }
    public String getSpecialSchemeCode() {
        return specialSchemeCode;
    }
    public void setSpecialSchemeCode(String specialSchemeCode) {
        this.specialSchemeCode = specialSchemeCode; }
    public String getQuotationNumber() {
        return quotationNumber;
    }
    public void setQuotationNumber(String quotationNumber) { this.quotationNumber = quotationNumber; }
    public String getRequiredInceptionDate() {
        return requiredInceptionDate;
    }
    public void setRequiredInceptionDate(String requiredInceptionDate) {
        this.requiredInceptionDate = requiredInceptionDate;
    }
    public ChannelDetails_ getChannelDetails() {
        return channelDetails;
    }
    public void setChannelDetails(ChannelDetails_ channelDetails) {
        this.channelDetails = channelDetails;
    }
    public String getProductCode() {
        return productCode;
    }
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
    public String getRequestGeneratedTime() { return requestGeneratedTime; }
    public void setRequestGeneratedTime(String requestGeneratedTime) {
        this.requestGeneratedTime = requestGeneratedTime;
    }

}
