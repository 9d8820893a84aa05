/*
 * Carries the outcome of a renewal as a mutable bean: product, ID and quotation identifiers, the
 * premium, a nested PriceDetails object, a result code and message, and tracking and time fields.
 * All values are strings except priceDetails, and none are parsed or checked, so the getters
 * return exactly what the setters stored, or null when never set.
 */
package com.mirera.MotorInsurance.moterApiModel.renew;

import com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetails;

public class RenewPolicyResponse {

    private String productCode;
    private String idNumber;
    private String quotationNumber;
    /**
     * Kept as text rather than a number; arithmetic on it needs an explicit parse by the caller,
     * which fails on non-numeric text.
     */
    private String premium;
    private PriceDetails priceDetails;
    /**
     * Paired with resultMessage; the class never checks that the two agree.
     */
    private String resultCode;
    private String resultMessage;
    private String providerTrackingID;
    private String responseGeneratedTime;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) { this.productCode = productCode; }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) { this.idNumber = idNumber; }

    public String getQuotationNumber() {
        return quotationNumber;
    }

    public void setQuotationNumber(String quotationNumber) { this.quotationNumber = quotationNumber; }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public PriceDetails getPriceDetails() {
        return priceDetails; }

    public void setPriceDetails(PriceDetails priceDetails) { this.priceDetails = priceDetails; }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) { this.resultCode = resultCode; }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) { this.resultMessage = resultMessage; }

    public String getProviderTrackingID() {
        return providerTrackingID;
    }
    public void setProviderTrackingID(String providerTrackingID) { this.providerTrackingID = providerTrackingID; }

    public String getResponseGeneratedTime() {
        return responseGeneratedTime;
    }

    public void setResponseGeneratedTime(String responseGeneratedTime) {
        this.responseGeneratedTime = responseGeneratedTime;
    }
}
