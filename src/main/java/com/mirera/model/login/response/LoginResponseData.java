/*
 * Carries the data block of a login response: a token and userID plus the customer's profile,
 * contact and preference fields, all kept as plain strings. Simple XML fills the annotated fields
 * directly, and strict=false lets it skip undeclared elements. Only resultCode and
 * resultDescription are required, so a block missing either one fails the whole parse, while any
 * other absent element just leaves its field null.
 */
package com.mirera.model.login.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
})
@Root(name = "data", strict = false)
public class LoginResponseData {

    // Optional, so a login response without a token still parses. getToken then returns null, and
    // callers must check it before use.
    @Element(name = "token", required = false)
    String token;

    @Element(name = "userID", required = false)
    String userID;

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

    // Fields declared after the accessors still bind normally, because reading matches child
    // elements by name rather than by position.
    @Element(name = "telNumber1", required = false)
    String telNumber1;

    // Required, unlike most fields here: if data has no resultCode element, the parser throws
    // rather than returning an object without it.
    @Element(name = "resultCode")
    String resultCode;

    // Also required; a data block that carries resultCode but no resultDescription still fails to
    // parse.
    @Element(name = "resultDescription")
    String resultDescription;
    @Element(name = "address", required = false)
    String address;
    // birthDate and birthYear are separate elements kept as raw strings. Nothing here parses them
    // or checks that they agree.
    @Element(name = "birthDate", required = false)
    String birthDate;

    @Element(name = "birthYear", required = false)
    String birthYear;

    @Element(name = "customerID", required = false)
    String customerID;

    // The XML element name EMail differs in case from the Java field email. Renaming the field is
    // fine, but the annotation name must keep matching the payload.
    @Element(name = "EMail", required = false)
    String email;

    @Element(name = "fax", required = false)
    String fax;

    @Element(name = "fullName", required = false)
    String fullName;

    @Element(name = "iqamahID", required = false)
    String iqamahID;

    @Element(name = "medCustomerID", required = false)
    String medCustomerID;

    @Element(name = "mobile", required = false)
    String mobile;

    @Element(name = "nationality", required = false)
    String nationality;

    // Kept as the raw string from the payload; this class does not interpret its values.
    @Element(name = "passChange", required = false)
    String passChange;

    @Element(name = "phone", required = false)
    String phone;

    @Element(name = "pobox", required = false)
    String pobox;

    @Element(name = "preferredContact", required = false)
    String preferredContact;

    @Element(name = "preferredLanguage", required = false)
    String preferredLanguage;

    // Each setter overwrites one field with no validation, so null or empty values pass straight
    // through.
    public void setTelNumber1(String telNumber1) {
        this.telNumber1 = telNumber1;
    }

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

    // Getters return the stored strings unchanged, with no trimming or conversion, and null for
    // any optional element the response left out.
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
