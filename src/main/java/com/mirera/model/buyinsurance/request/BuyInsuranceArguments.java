/*
 * Extends the login arguments with two optional elements, productcode and hkey, which are written
 * only once their setters have given them a value.
 */
package com.mirera.model.buyinsurance.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class BuyInsuranceArguments extends LoginArguments {

    @Element(name = "productcode", required = false)
    String productCode;

    @Element(name = "hkey", required = false)
    String hkey;


    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setHkey(String hkey) {
        this.hkey = hkey;
    }
}
