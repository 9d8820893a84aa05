/*
 * Request arguments for the prelogin call, adding optional requestType and name elements to the
 * inherited callback arguments. Both are write-only here, through their setters.
 */
package com.mirera.model.prelogin.request;

import com.mirera.model.requestcallback.request.RequestCallbackArguments;

import org.simpleframework.xml.Element;

public class PreLoginArguments extends RequestCallbackArguments {

    /**
     * The field reqtype is written under the element name requestType.
     */
    @Element(name = "requestType", required = false)
    String reqtype;
    @Element(name = "name", required = false)
    String name;

    public void setReqtype(String reqtype) {
        this.reqtype = reqtype;
    }

    public void setName(String name) {
        this.name = name;
    }

}
