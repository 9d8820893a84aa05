/*
 * Read model for a customerResponseLogin element. Strict is false, so unknown children are
 * skipped, and only the optional return element is kept.
 */
package com.mirera.model.base.request;

import com.mirera.model.login1.response.LoginReponseReturn;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "customerResponseLogin", strict = false)
public class CustomerResponseLogin {

    /**
     * Optional, so a response without a return element leaves this field null.
     */
    @Element(name = "return", required = false)
    LoginReponseReturn returnBody;

    public LoginReponseReturn getReturnBody() {
        return returnBody;
    }

}
