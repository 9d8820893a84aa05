/*
 * Holds one person's details as read from a PersonalInformation XML element. Simple XML binds each
 * String field to the child element named in its annotation, and every element is optional, so any
 * tag missing from the response leaves its field null instead of failing the parse. The enclosing
 * GetPersonalDetailsData reaches this object through getPersonalDetails. Getters and setters only
 * read and write fields, with no parsing, trimming or validation, so dates, codes and numbers stay
 * as the exact text received.
 */
package com.mirera.model.travel.getpersonal;

import org.simpleframework.xml.Element;

public class PersonalInformation {

	/**
	 * XML tag names are case-sensitive. The mixed casing used below, such as Email, Mobile, POBox
	 * and preferredCommunicationmethod, must stay exactly as written to keep matching the same
	 * tags.
	 */
	@Element(name = "fullNameEnglish" , required = false)
	 String fullNameEnglish;
	 
	 @Element(name = "firstNameEnglish" , required = false)
	 String firstNameEnglish;
	 
	 @Element(name = "midNameEnglish" , required = false)
	 String midNameEnglish; 
	 
	 @Element(name = "lastNameEnglish" , required = false)
	 String lastNameEnglish;
	 
	 /**
	  * The Arabic name parts mirror the English ones, but each is read on its own, so one language
	  * can be present while the other is null.
	  */
	 @Element(name = "fullNameArabic" , required = false)
	 String fullNameArabic;
	 
	 
	 @Element(name = "firstNameArabic" , required = false)
	 String firstNameArabic;
	 
	 
	 @Element(name = "midNameArabic" ,required = false)
	 String midNameArabic;

	 @Element(name = "lastNameArabic" , required = false)
	 String lastNameArabic;

	 /**
	  * Both birth-date forms are kept as raw text with no format check, and either, both or
	  * neither may be filled.
	  */
	 @Element(name = "dobGreg" , required = false)
	 String dobGreg;

	 @Element(name = "dobHijri" , required = false)
	 String dobHijri;

	 /**
	  * The nationality code is stored as the received string and is never looked up or checked
	  * here.
	  */
	 @Element(name = "nationalityCode" , required = false)
	 String nationalityCode;

	 @Element(name = "addressRegion" , required = false)
	 String addressRegion;

	 @Element(name = "addressCity" , required = false)
	 String addressCity;

	 /**
	  * This field starts with a capital letter like its tag, but the annotation's name, not the
	  * field name, decides which tag is read.
	  */
	 @Element(name = "Email" , required = false)
	 String Email;

	 @Element(name = "Mobile" , required = false)
	 String Mobile;

	 /**
	  * Each phone number and its extension are separate elements, so an extension may arrive
	  * without its number or the reverse.
	  */
	 @Element(name = "phoneOne" , required = false)
	 String phoneOne;

	 @Element(name = "phoneOneExtension" , required = false)
	 String phoneOneExtension;

	 @Element(name = "phoneTwo" , required = false)
	 String phoneTwo;

	 @Element(name = "phoneTwoExtension" , required = false)
	 String phoneTwoExtension;

	 @Element(name = "Fax" , required = false)
	 String Fax;

	 @Element(name = "occupation" , required = false)
	 String occupation;

	 @Element(name = "maritalStatus" , required = false)
	 String maritalStatus;

	 @Element(name = "preferredLanguage" , required = false)
	 String preferredLanguage;

	 /**
	  * The lower-case m in this tag name must match the response exactly, or the field silently
	  * stays null because the element is optional.
	  */
	 @Element(name = "preferredCommunicationmethod" , required = false)
	 String preferredCommunicationmethod;

	 @Element(name = "gender" , required = false)
	 String gender;

	 @Element(name = "postalMailAddressType" , required = false)
	 String postalMailAddressType;

	 @Element(name = "addressType" , required = false)
	 String addressType;

	 /**
	  * POBoxType and POBox are independent optional strings, so neither implies the other is set.
	  */
	 @Element(name = "POBoxType" , required = false)
	 String POBoxType;

	 @Element(name = "POBox" , required = false)
	 String POBox;

	 @Element(name = "zipCode" , required = false)
	 String zipCode;

	 /**
	  * This postal code is a separate element from zipCode, and the two are never reconciled.
	  */
	 @Element(name = "waselPostalCode" , required = false)
	 String waselPostalCode;

	 @Element(name = "buildingNumber" , required = false)
	 String buildingNumber;

	 @Element(name = "unitNumber" , required = false)
	 String unitNumber;

	 @Element(name = "street" , required = false)
	 String street;

	 @Element(name = "district" , required = false)
	 String district;

	 /**
	  * The additional number is kept as text, so leading zeros or non-digit characters survive
	  * unchanged.
	  */
	 @Element(name = "additionalNumber" , required = false)
	 String additionalNumber;

	 @Element(name = "twitterName" , required = false)
	 String twitterName;

	 @Element(name = "Bank" , required = false)
	 String Bank;

	 /**
	  * The IBAN and bank are stored as received, with no checksum or format validation.
	  */
	 @Element(name = "IBAN" , required = false)
	 String IBAN;

	 /**
	  * These two enable flags are strings, not booleans. Callers must compare the text themselves,
	  * and a missing element yields null rather than false.
	  */
	 @Element(name = "clientFieldEnable" , required = false)
     String clientFieldEnable;

	 @Element(name = "waselFieldEnable" , required = false)
     String waselFieldEnable;

	/**
	 * Every getter returns null for any tag the response left out, so callers should null-check
	 * each value they use.
	 */
	public String getFullNameEnglish() {
		return fullNameEnglish;
	}

	public String getFirstNameEnglish() {
		return firstNameEnglish;
	}

	public String getMidNameEnglish() {
		return midNameEnglish;
	}

	public String getLastNameEnglish() {
		return lastNameEnglish;
	}

	public String getFullNameArabic() {
		return fullNameArabic;
	}

	public String getFirstNameArabic() {
		return firstNameArabic;
	}

	public String getMidNameArabic() {
		return midNameArabic;
	}

	public String getLastNameArabic() {
		return lastNameArabic;
	}

	public String getDobGreg() {
		return dobGreg;
	}

	public String getDobHijri() {
		return dobHijri;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public String getAddressRegion() {
		return addressRegion;
	}

	public String getAddressCity() {
		return addressCity;
	}

	public String getEmail() {
		return Email;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getPhoneOne() {
		return phoneOne;
	}

	public String getPhoneOneExtension() {
		return phoneOneExtension;
	}

	public String getPhoneTwo() {
		return phoneTwo;
	}

	public String getPhoneTwoExtension() {
		return phoneTwoExtension;
	}

	public String getFax() {
		return Fax;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getPreferredLanguage() {
		return preferredLanguage;
	}

	public String getPreferredCommunicationmethod() {
		return preferredCommunicationmethod;
	}

	public String getGender() {
		return gender;
	}

	public String getPostalMailAddressType() {
		return postalMailAddressType;
	}

	public String getAddressType() {
		return addressType;
	}

	public String getPOBoxType() {
		return POBoxType;
	}

	public String getPOBox() {
		return POBox;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getWaselPostalCode() {
		return waselPostalCode;
	}

	public String getBuildingNumber() {
		return buildingNumber;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public String getStreet() {
		return street;
	}

	public String getDistrict() {
		return district;
	}

	public String getAdditionalNumber() {
		return additionalNumber;
	}

	public String getTwitterName() {
		return twitterName;
	}

	public String getBank() {
		return Bank;
	}

	public String getIBAN() {
		return IBAN;
	}

	public String getClientFieldEnable()
	{
		return this.clientFieldEnable;
	}
	public String getWaselFieldEnable()
	{
		return this.waselFieldEnable;
	}

	/**
	 * Setters let code build or adjust an instance directly. They accept null and any text without
	 * checks, and they change nothing else.
	 */
	public void setFullNameEnglish(String fullNameEnglish) {
		this.fullNameEnglish = fullNameEnglish;
	}

	public void setFirstNameEnglish(String firstNameEnglish) {
		this.firstNameEnglish = firstNameEnglish;
	}

	public void setMidNameEnglish(String midNameEnglish) {
		this.midNameEnglish = midNameEnglish;
	}

	public void setLastNameEnglish(String lastNameEnglish) {
		this.lastNameEnglish = lastNameEnglish;
	}

	public void setFullNameArabic(String fullNameArabic) {
		this.fullNameArabic = fullNameArabic;
	}

	public void setFirstNameArabic(String firstNameArabic) {
		this.firstNameArabic = firstNameArabic;
	}

	public void setMidNameArabic(String midNameArabic) {
		this.midNameArabic = midNameArabic;
	}

	public void setLastNameArabic(String lastNameArabic) {
		this.lastNameArabic = lastNameArabic;
	}

	public void setDobGreg(String dobGreg) {
		this.dobGreg = dobGreg;
	}

	public void setDobHijri(String dobHijri) {
		this.dobHijri = dobHijri;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public void setAddressRegion(String addressRegion) {
		this.addressRegion = addressRegion;
	}

	public void setAddressCity(String addressCity) {
		this.addressCity = addressCity;
	}

	/**
	 * The parameter is lower-case while the field is Email, so the bare name below refers to the
	 * field. Renaming the parameter to Email would turn this into a self-assignment and leave the
	 * field unchanged.
	 */
	public void setEmail(String email) {
		Email = email;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setPhoneOne(String phoneOne) {
		this.phoneOne = phoneOne;
	}

	public void setPhoneOneExtension(String phoneOneExtension) {
		this.phoneOneExtension = phoneOneExtension;
	}

	public void setPhoneTwo(String phoneTwo) {
		this.phoneTwo = phoneTwo;
	}

	public void setPhoneTwoExtension(String phoneTwoExtension) {
		this.phoneTwoExtension = phoneTwoExtension;
	}

	/**
	 * Fax follows the same rule as Email: the differing case of the parameter is what makes this
	 * assignment reach the field.
	 */
	public void setFax(String fax) {
		Fax = fax;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}

	public void setPreferredCommunicationmethod(String preferredCommunicationmethod) {
		this.preferredCommunicationmethod = preferredCommunicationmethod;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPostalMailAddressType(String postalMailAddressType) {
		this.postalMailAddressType = postalMailAddressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	/**
	 * The parameter poBoxType differs in case from the field POBoxType, so the assignment reaches
	 * the field. POBox, Bank and IBAN below rely on the same difference.
	 */
	public void setPOBoxType(String poBoxType) {
		POBoxType = poBoxType;
	}

	public void setPOBox(String poBox) {
		POBox = poBox;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setWaselPostalCode(String waselPostalCode) {
		this.waselPostalCode = waselPostalCode;
	}

	public void setBuildingNumber(String buildingNumber) {
		this.buildingNumber = buildingNumber;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setAdditionalNumber(String additionalNumber) {
		this.additionalNumber = additionalNumber;
	}

	public void setTwitterName(String twitterName) {
		this.twitterName = twitterName;
	}

	public void setBank(String bank) {
		Bank = bank;
	}

	public void setIBAN(String iban) {
		IBAN = iban;
	}

	/**
	 * These last two setters store the flag text as given, so any string, not only a true or false
	 * value, can be written back.
	 */
	public void setClientFieldEnable(String clientFieldEnable) {
		this.clientFieldEnable = clientFieldEnable;
	}

	public void setWaselFieldEnable(String waselFieldEnable) {
		this.waselFieldEnable = waselFieldEnable;
	}
}
