/*
 * Registration request arguments that extend the shared user arguments with six optional string
 * elements, each with a setter and a getter. Because every element is required=false, a field left
 * null is left out when serialized. A field whose element is absent on read stays null.
 */
package com.mirera.model.registration.request;

import com.mirera.model.general.UserArguments;

import org.simpleframework.xml.Element;

public class RegisterArguements extends UserArguments {

    /**
     * Values are plain strings with no format check here, so expiry dates and birth years go out
     * exactly as the caller set them.
     */
    @Element(name = "prefCommunicationMethod", required = false)
    String prefCommunicationMethod;

    @Element(name = "policyExpiryDate", required = false)
    String policyExpiryDate;

    @Element(name = "birthYear", required = false)
    String birthYear;

    @Element(name = "cardCode", required = false)
    String cardCode;

    @Element(name = "loginUserName", required = false)
    String loginUserName;

    @Element(name = "prefLanguage", required = false)
    String prefLanguage;

    public void setPrefCommunicationMethod(String prefCommunicationMethod) {
        this.prefCommunicationMethod = prefCommunicationMethod;
    }

    public void setPolicyExpiryDate(String policyExpiryDate) {
        this.policyExpiryDate = policyExpiryDate;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setPrefLanguage(String prefLanguage) {
        this.prefLanguage = prefLanguage;
    }

    /**
     * Each getter returns the stored reference unchanged, or null if it was never set or the
     * element was absent.
     */
    public String getPolicyExpiryDate() {
        return policyExpiryDate;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getPrefLanguage() {
        return prefLanguage;
    }

    public String getPrefCommunicationMethod() {
        return prefCommunicationMethod;
    }
}
