/*
 * Wraps customerLoginResponse under the ns2 namespace. Its return child is optional, so
 * getReturnBody returns null when it is absent.
 */
package com.mirera.model.login.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference = "http://203.0.113.10:8120/", prefix = "ns2")
public class LoginResponseInnerBody {

    @Element(name = "return", required = false)
    LoginReponseReturn returnBody;

    public LoginReponseReturn getReturnBody() {
        return returnBody;
    }
}
