package com.mirera.model.requestcallback.request;

import com.mirera.model.general.UserArguments;

import org.simpleframework.xml.Element;

/**
 * Arguments of doCallMeBackRequest: the user fields plus the message and its subject. The
 * pre-login request and the complaint extend it. A field left null is omitted from the request.
 */
public class RequestCallbackArguments extends UserArguments {

    @Element(name = "message", required = false)
    String message;

    @Element(name = "subject", required = false)
    String subject;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
