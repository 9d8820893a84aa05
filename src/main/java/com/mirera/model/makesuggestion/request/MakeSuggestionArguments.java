package com.mirera.model.makesuggestion.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

/**
 * Arguments of doSuggestionCreation: the login name and the suggestion text. A field left null is
 * omitted from the request.
 */
public class MakeSuggestionArguments extends LoginArguments {

    @Element(name = "username", required = false)
    String username;

    @Element(name = "message", required = false)
    String message;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
