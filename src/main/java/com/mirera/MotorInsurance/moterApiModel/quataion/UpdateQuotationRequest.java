/*
 * Carries the data for updating an existing quotation: the product, id number and quotation number
 * to change, plus new vehicle and customer details. It also holds the required start date,
 * endorsement and language codes, promotional factors, generic question answers and channel
 * details. A tracking id and the request time travel with it as strings. The class never fills or
 * checks a field itself, so the caller sets every value before the object is used.
 */
package com.mirera.MotorInsurance.moterApiModel.quataion;

import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;

public class UpdateQuotationRequest {
    private String productCode;

    private String idNumber;
    /**
     * The quotation number picks the quotation being updated; it is a plain string and is not
     * checked against any pattern here.
     */
    private String quotationNumber;
    private String specialSchemeCode;
    /**
     * VehicleDetails is the proposalRequestModel type, so a vehicle object built for a proposal
     * request can be placed here as is.
     */
    private VehicleDetails vehicleDetails;
    /**
     * CustomerDetails is the quataion package class, whose setFursanIdInCustomerDetails sets
     * alfursan_id on every listed policy holder in one call.
     */
    private CustomerDetails customerDetails;
    /**
     * The inception date is free text, and no format is enforced here.
     */
    private String requiredInceptionDate;
    private String endorsementCode;
    private String languageCode;
    private String consumerTrackingID;
    private String requestGeneratedTime;
    private PromotionalFactors promotionalFactors;
    private GenericQuestionAnswer genericQuestionAnswer;
    /**
     * Uses ChannelDetails_ from the motorApiCall package, a different type from the ChannelDetails
     * returned in GetQuotationDetailsResponse, so one cannot be assigned to the other.
     */
    private ChannelDetails_ channelDetails;

public PromotionalFactors getPromotionalFactors() {
        return promotionalFactors;
    }

    public void setPromotionalFactors(PromotionalFactors promotionalFactors) {
        this.promotionalFactors = promotionalFactors;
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

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getQuotationNumber() {
        return quotationNumber;
    }

    public void setQuotationNumber(String quotationNumber) {
        this.quotationNumber = quotationNumber;
    }

    public String getSpecialSchemeCode() {
        return specialSchemeCode;
    }

    public void setSpecialSchemeCode(String specialSchemeCode) {
        this.specialSchemeCode = specialSchemeCode;
    }

    public VehicleDetails getVehicleDetails() {
        return vehicleDetails;
    }

    public void setVehicleDetails(VehicleDetails vehicleDetails) {
        this.vehicleDetails = vehicleDetails;
    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    public String getRequiredInceptionDate() {
        return requiredInceptionDate;
    }

    public void setRequiredInceptionDate(String requiredInceptionDate) {
        this.requiredInceptionDate = requiredInceptionDate;
    }

    public String getEndorsementCode() {
        return endorsementCode;
    }

    public void setEndorsementCode(String endorsementCode) {
        this.endorsementCode = endorsementCode;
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

public GenericQuestionAnswer getGenericQuestionAnswer() {
        return genericQuestionAnswer;
    }

    public void setGenericQuestionAnswer(GenericQuestionAnswer genericQuestionAnswer) {
        this.genericQuestionAnswer = genericQuestionAnswer;
    }

}
