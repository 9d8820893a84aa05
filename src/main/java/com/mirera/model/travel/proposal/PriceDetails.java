/*
 * Price breakdown in a proposal response: grand total, VAT-able amount, promotion discount, VAT
 * amount and percentage, admin fee and total premium. Each value is kept as the unparsed string
 * from the XML and is optional, so getters may return null. Callers must convert a value before
 * doing arithmetic with it.
 */
package com.mirera.model.travel.proposal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets Simple XML skip price elements not mapped here.
 */
@Root(name = "PriceDetails", strict = false)
public class PriceDetails {

    @Element(name = "GrandTotal", required = false)
    String GrandTotal;

    @Element(name = "VATableAmount", required = false)
    String VATableAmount;

    @Element(name = "PromotionDiscount", required = false)
    String PromotionDiscount;

    @Element(name = "VATAmount", required = false)
    String VATAmount;

    @Element(name = "VATPercentage", required = false)
    String VATPercentage;

    @Element(name = "adminFee", required = false)
    String adminFee;

    @Element(name = "totalPremimum", required = false)
    String totalPremimum;


    public String getAdminFee() {
        return adminFee;
    }

    public String getVATPercentage() {
        return VATPercentage;
    }

    public String getVATAmount() {
        return VATAmount;
    }

    public String getPromotionDiscount() {
        return PromotionDiscount;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }
    public String getTotalPremimum() {
        return totalPremimum;
    }

    public String getVATableAmount() {
        return VATableAmount;
    }



}
