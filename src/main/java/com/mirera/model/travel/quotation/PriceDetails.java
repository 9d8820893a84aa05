/*
 * Groups fee, VAT, discount and grand-total values as optional string elements, with the same
 * element names that GetQuotationDescriptionData reads. Setters let callers fill or copy them.
 */
package com.mirera.model.travel.quotation;

import org.simpleframework.xml.Element;

/**
 * Values are stored exactly as given, and no arithmetic links the fields to one another.
 */
public class PriceDetails {
    @Element(name = "adminFee", required = false)
    String adminFee;
    @Element(name = "VATPercentage", required = false)
    String VATPercentage;
    @Element(name = "VATAmount", required = false)
    String VATAmount;
    @Element(name = "PromotionDiscount", required = false)
    String PromotionDiscount;
    @Element(name = "GrandTotal", required = false)
    String GrandTotal;

    public String getAdminFee() {
        return adminFee;
    }

    public void setAdminFee(String adminFee) {
        this.adminFee = adminFee;
    }

    public String getVATPercentage() {
        return VATPercentage;
    }

    /**
     * Setters store the raw string unchanged, including null.
     */
    public void setVATPercentage(String value) {
        this.VATPercentage = value;
    }


    public String getVATAmount() {
        return VATAmount;
    }

    public void setVATAmount(String value) {
        this.VATAmount = value;
    }


    public String getPromotionDiscount() {
        return PromotionDiscount;
    }

    public void setPromotionDiscount(String value) {
        this.PromotionDiscount = value;
    }


    public String getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(String value) {
        this.GrandTotal = value;
    }
}
