/*
 * Maps the customerLoginResponse content under the ns2 namespace, holding an optional
 * customerResponseLogin child that the getter returns, or null when the reply omits it.
 */
package com.mirera.model.login1.response;

import com.mirera.model.base.request.CustomerResponseLogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class LoginResponseInnerBody {
    @Element(name = "customerResponseLogin", required = false)
    public CustomerResponseLogin customerResponseLogin;

    public CustomerResponseLogin getCustomerResponseLogin() {
        return customerResponseLogin;
    }
}
