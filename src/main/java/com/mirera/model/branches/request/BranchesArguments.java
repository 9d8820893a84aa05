/*
 * Request arguments for a branch query: the inherited login arguments plus one optional date
 * element.
 */
package com.mirera.model.branches.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class BranchesArguments extends LoginArguments {

    @Element(name = "date", required = false)
    String date;

    public void setDate(String date) {
        this.date = date;
    }

}
