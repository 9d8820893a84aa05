/*
 * Maps the return element of the bank-details response. Its optional data child, read through
 * getData, holds the result and gives null when absent.
 */
package com.mirera.model.reimburse.apply.bankdetails.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class BankDetailsReimburseReponseReturn {

    @Element(name = "status", required = false)
    private String status;
    @Element(name = "data", required = false)
    private BankDetailsReimburseResponseData data;

    public BankDetailsReimburseResponseData getData() {
        return data;
    }
}
