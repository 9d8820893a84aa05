/*
 * Login request arguments: the base arguments plus an optional langCode element, set through
 * setLangCode and left out of the request when null.
 */
package com.mirera.model.login.request;

import com.mirera.model.base.request.BaseArguments;

import org.simpleframework.xml.Element;

public class LoginArguments extends BaseArguments {
    @Element(name = "langCode", required = false)
    String langCode;

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }
}
