/*
 * Maps the data block of a login reply into customer profile strings plus a result code and
 * description. Every profile element is optional and unlisted elements are ignored because strict
 * mode is off, but resultCode and resultDescription keep the default required flag, so Simple XML
 * rejects a data block lacking either. All values stay raw strings, including birthDate, birthYear
 * and passChange, with no parsing or validation. The getters and setters only read or assign the
 * package-private fields, which same-package code can also reach directly. The xsi namespace is
 * declared so xsi attributes in the reply resolve while reading.
 */
package com.mirera.model.login1.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance",prefix = "xsi")
})
@Root(name = "data", strict = false)
public class LoginResponseData {
    // Every element from here down to birthYear is optional; one missing from the reply leaves its
    // field null.
    @Element(name = "token",required = false)
    String token;
    @Element(name = "userID",required = false)
    String userID;
    @Element(name = "medCustomerID",required = false)
    String medCustomerID;
    @Element(name = "customerID",required = false)
    String customerID;
    @Element(name = "iqamahID",required = false)
    String iqamahID;
    @Element(name = "preferredLanguage",required = false)
    String preferredLanguage;
    @Element(name = "preferredContact",required = false)
    String preferredContact;
    @Element(name = "passChange",required = false)
    String passChange;
    @Element(name = "fullName",required = false)
    String fullName;
    // The XML element is spelled EMail while the field and accessors use email; Simple XML matches
    // on the annotation name, not the field name.
    @Element(name = "EMail",required = false)
    String email;
    @Element(name = "mobile",required = false)
    String mobile;
    @Element(name = "phone",required = false)
    String phone;
    @Element(name = "telNumber1",required = false)
    String telNumber1;
    @Element(name = "fax",required = false)
    String fax;
    @Element(name = "pobox",required = false)
    String pobox;
    @Element(name = "address",required = false)
    String address;
    @Element(name = "nationality",required = false)
    String nationality;
    @Element(name = "birthDate",required = false)
    String birthDate;
    @Element(name = "birthYear",required = false)
    String birthYear;
    // Required by default: reading throws if the reply omits resultCode or resultDescription,
    // unlike every field above.
    @Element(name = "resultCode")
    String resultCode;
    @Element(name = "resultDescription")
    String resultDescription;

    // Returns the token exactly as received, or null if the reply had no token element.
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTelNumber1(String telNumber1) {
        this.telNumber1 = telNumber1;
    }

    // Assigns the code with no checks; because the element is required, a null here makes Simple
    // XML fail when writing this object.
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIqamahID(String iqamahID) {
        this.iqamahID = iqamahID;
    }

    public void setMedCustomerID(String medCustomerID) {
        this.medCustomerID = medCustomerID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPassChange(String passChange) {
        this.passChange = passChange;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPobox(String pobox) {
        this.pobox = pobox;
    }

    public void setPreferredContact(String preferredContact) {
        this.preferredContact = preferredContact;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    // Getters return fields as read; any optional element absent from the reply comes back null.
    public String getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIqamahID() {
        return iqamahID;
    }

    public String getMedCustomerID() {
        return medCustomerID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPassChange() {
        return passChange;
    }

    public String getPhone() {
        return phone;
    }

    public String getPobox() {
        return pobox;
    }

    public String getPreferredContact() {
        return preferredContact;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getTelNumber1() {
        return telNumber1;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
