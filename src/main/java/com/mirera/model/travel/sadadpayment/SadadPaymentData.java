package com.mirera.model.travel.sadadpayment;

import com.mirera.model.travel.response.TravelReturn;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Parsed Sadad payment reply: the bill issued for a quotation. Status is "SUCCESS" on success;
 * amounts stay strings exactly as received.
 */
@Root(name = "SadadPaymentResponse", strict = false)
public class SadadPaymentData extends TravelReturn {

    @Element(name = "status", required = false)
    String status;
    /**
     * The resultMessage element is exposed as resultDescription.
     */
    @Element(name = "resultMessage", required = false)
    String resultDescription;
    @Element(name = "policyNumber", required = false)
    String policyNumber;
    @Element(name = "billNo", required = false)
    String billNo;
    @Element(name = "amount", required = false)
    String amount;

    public String getStatus() {
        return status;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getAmount() {
        return amount;
    }
}
