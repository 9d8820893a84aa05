package com.mirera.model.profile.request;

import com.mirera.model.registration.request.RegisterArguements;

import org.simpleframework.xml.Element;

/**
 * Arguments of doUpdateProfile: the registration fields (mobile, email, preferred language and
 * communication method) plus phone and fax. A field left null is omitted from the request.
 */
public class UserProfileArguements extends RegisterArguements {

    @Element(name = "phone", required = false)
    String phone;

    @Element(name = "fax", required = false)
    String fax;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
