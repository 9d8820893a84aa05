/*
 * Holds a parsed payment options response: inline PaymentOptionDetails entries, an optional result
 * code and message, and a required status element.
 */
package com.mirera.model.travel.paymentoptions;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "PaymentOptionResponse")
public class GetPaymentOptionData extends TravelReturn {

    /**
     * Holds GetPaymentOptions entries, which are read and set through the NationalityDetails-named
     * accessors below. It may be null when no entries arrive.
     */
    @ElementList( entry = "PaymentOptionDetails",inline = true, required = false)
    List<GetPaymentOptions> getCityDetails;


    @Element(name = "resultCode", required = false)
    String resultCode;
    @Element(name = "resultMessage", required = false)
    String resultDescription;
    /**
     * This element is required, so parsing fails without a status element.
     */
    @Element(name = "status")
    String status;



    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getStatus() {
        return status;
    }

    public List<GetPaymentOptions> getNationalityDetails() {
        return getCityDetails;
    }
    public void setGetNationalityDetails(List<GetPaymentOptions> getCityDetails) {
        this.getCityDetails = getCityDetails;
    }
}
