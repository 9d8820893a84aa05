/*
 * Holds one product entry: seven text values plus a nested QuoteQuestion that carries its question
 * and answer items. Each setter stores its argument as given and each getter returns it unchanged.
 * Every field therefore stays null until it is set, and nothing is parsed or checked.
 */
package com.mirera.MotorInsurance.moterApiModel.motorProductDetails;

public class ProductListArray {

    private String productCode;

    /**
     * Kept as a String, not a number, so any price arithmetic or formatting must first parse it; a
     * null or non-numeric value reaches that parse unchanged.
     */
    private String startingfromPrice;

    private String activationPeriod;

    /**
     * Stored by reference, so edits made to the QuoteQuestion after it is set are seen through
     * this entry.
     */
    private QuoteQuestion quoteQuestion;

    private String productName;

    private String quotationValidity;

    private String channelAvailability;

    private String productDescription;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }


    public String getStartingfromPrice() {
        return startingfromPrice;
    }

    public void setStartingfromPrice(String startingfromPrice) {
        this.startingfromPrice = startingfromPrice;
    }

    public String getQuotationValidity() {
        return quotationValidity;
    }

    public void setQuotationValidity(String quotationValidity) {
        this.quotationValidity = quotationValidity;
    }

    public String getActivationPeriod() {
        return activationPeriod;
    }

    public void setActivationPeriod(String activationPeriod) {
        this.activationPeriod = activationPeriod;
    }



    public String getChannelAvailability() {
        return channelAvailability;
    }

    public void setChannelAvailability(String channelAvailability) {
        this.channelAvailability = channelAvailability;
    }

    public QuoteQuestion getQuoteQuestion() {
        return quoteQuestion;
    }

    public void setQuoteQuestion(QuoteQuestion quoteQuestion) {
        this.quoteQuestion = quoteQuestion;
    }


}
