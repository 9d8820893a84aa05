/*
 * Gathers what is sent for a proposal into one object: nine text fields declared together, plus
 * nested channel, upgrade, vehicle, customer and promotional parts. Every accessor only stores or
 * returns a reference, with no defaults, copying or checks. A caller must fill each part it needs
 * before use, and any part left unset stays null.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

import com.mirera.MotorInsurance.moterApiModel.customerDetails.CustomerInformation;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;

public class GetProposalRequest {

    /**
     * All nine values are plain Strings, so codes, the ID and the generation time get no format or
     * type check here; whoever builds the time string chooses its format.
     */
    private String productCode,demandRequestType,idNumber,specialSchemeCode,languageCode,consumerTrackingID,requestGeneratedTime,genericCustomParameter,endorsementType;



    public String getEndorsementType() {
        return endorsementType;
    }

    public void setEndorsementType(String endorsementType) {
        this.endorsementType = endorsementType;
    }

    public UpgradeDetails getUpgradeDetails() {
        return upgradeDetails;
    }

    public void setUpgradeDetails(UpgradeDetails upgradeDetails) {
        this.upgradeDetails = upgradeDetails;
    }

    /**
     * Set by reference like the other nested parts, so later edits to the UpgradeDetails object
     * show through this request.
     */
    private UpgradeDetails upgradeDetails;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public ChannelDetails_ getChannelDetails() {
        return channelDetails;
    }

    public void setChannelDetails(ChannelDetails_ channelDetails) {
        this.channelDetails = channelDetails;
    }

    /**
     * Typed as ChannelDetails_ from the motorApiCall package rather than a model package, so this
     * request depends on that package's class.
     */
    private ChannelDetails_ channelDetails;
    public String getDemandRequestType() {
        return demandRequestType;
    }

    public void setDemandRequestType(String demandRequestType) {
        this.demandRequestType = demandRequestType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getSpecialSchemeCode() {
        return specialSchemeCode;
    }

    public void setSpecialSchemeCode(String specialSchemeCode) {
        this.specialSchemeCode = specialSchemeCode;
    }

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

    public String getRequestGeneratedTime() {
        return requestGeneratedTime;
    }

    public void setRequestGeneratedTime(String requestGeneratedTime) {
        this.requestGeneratedTime = requestGeneratedTime;
    }


    public VehicleDetails getVehicleDetails() {
        return vehicleDetails;
    }

    public void setVehicleDetails(VehicleDetails vehicleDetails) {
        this.vehicleDetails = vehicleDetails;
    }

    /**
     * Holds the wrapper whose list carries VehicleDetailsArray entries; if the wrapper is never
     * set, this is null, not an empty wrapper.
     */
    private VehicleDetails vehicleDetails;

    public CustomerInformation getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(CustomerInformation customerDetails) {
        this.customerDetails = customerDetails;
    }

    /**
     * The property and its accessors are named customerDetails while the stored type is
     * CustomerInformation; code reading or writing it must use these accessor names.
     */
    private CustomerInformation customerDetails;

    public PromotionalFactors getPromotionalFactors() {
        return promotionalFactors;
    }

    public void setPromotionalFactors(PromotionalFactors promotionalFactors) {
        this.promotionalFactors = promotionalFactors;
    }

    private PromotionalFactors promotionalFactors;


    public String getGenericCustomParameter() {
        return genericCustomParameter;
    }

    public void setGenericCustomParameter(String genericCustomParameter) {
        this.genericCustomParameter = genericCustomParameter;
    }


}
