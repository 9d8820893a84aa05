/*
 * Receives the quotation reply. Simple XML fills these package-private fields by reflection from
 * the CreateQuotationResponse element, alongside whatever TravelReturn maps. Only getters are
 * exposed, so code outside this package can only read the values, and every monetary value stays
 * an unparsed string that callers have to convert.
 */
package com.mirera.model.travel.quotation;

import com.mirera.model.travel.response.TravelReturn;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root keeps Simple XML's default strict mode, so unless the reader relaxes strictness, a
 * child element with no matching field here or in TravelReturn makes reading fail.
 */
@Root(name = "CreateQuotationResponse")
public class GetQuotationDescriptionData extends TravelReturn {
    @Element(name = "QuotationNumber", required = false)
    String QuotationNumber;
    @Element(name = "IDNO", required = false)
    String IDNO;
    @Element(name = "totalPremium", required = false)
    String totalPremium;
    @Element(name = "ResultCode", required = false)
    String resultCode;
    /**
     * The ResultMessage element lands in resultDescription, so the getter follows the field name,
     * not the element name.
     */
    @Element(name = "ResultMessage", required = false)
    String resultDescription;
    @Element(name = "Status", required = false)
    String status;
    @Element(name = "adminFee", required = false)
    String adminFee;
    @Element(name = "VATPercentage", required = false)
    String VATPercentage;
    @Element(name = "VATAmount", required = false)
    String VATAmount;
    @Element(name = "VATableAmount", required = false)
    String VATableAmount;
    @Element(name = "PromotionDiscount", required = false)
    String PromotionDiscount;
    @Element(name = "GrandTotal", required = false)
    String GrandTotal;

    public String getAdminFee() {
        return adminFee;
    }

    public String getVATPercentage() {
        return VATPercentage;
    }

    public String getVATableAmount() {
        return VATableAmount;
    }

    public String getPromotionDiscount() {
        return PromotionDiscount;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }

    public String getQuotationNumber() {
        return QuotationNumber;
    }

    public String getIDNO() {
        return IDNO;
    }

    public String getVATAmount() {
        return VATAmount;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getStatus() {
        return status;
    }
}
