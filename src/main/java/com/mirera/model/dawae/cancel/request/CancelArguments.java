/*
 * Extends the login arguments with an optional approvalRefNo element. When it is left unset, the
 * element is omitted from the request.
 */
package com.mirera.model.dawae.cancel.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class CancelArguments extends LoginArguments {

    @Element(name = "approvalRefNo", required = false)
    String approvalRefNo;

    public void setApprovalRefNo(String approvalRefNo) {
        this.approvalRefNo = approvalRefNo;
    }

}
