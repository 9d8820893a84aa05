/*
 * Carries one policy holder's personal, contact, bank and address data as plain String properties,
 * read and written through get/set pairs. An instance is built by the implicit no-argument
 * constructor and starts with every field null; callers then fill fields one setter at a time, in
 * any order. No method validates, trims, parses or cross-checks a value, so a code field and its
 * matching name field can disagree, and date-like or numeric-looking values keep whatever text was
 * given. The class declares no equals, hashCode or toString, so two instances holding the same
 * values are only equal if they are the same object.
 */
package com.mirera.MotorInsurance.moterApiModel.customerDetails;

/**
 * Mutable and unsynchronized: each setter replaces the stored reference at once, so an instance
 * shared between threads needs coordination by its callers.
 */
public class PolicyHolder{
/**
 * Kept under its underscore name, with accessors getAlfursan_id and setAlfursan_id; a reader that
 * derives property names from get/set methods sees alfursan_id, not a camel-case form.
 */
private String alfursan_id;
	/**
	 * The ara-prefixed name parts and araFullName are independent fields: setting the parts never
	 * rebuilds araFullName, and setting araFullName never splits it into parts.
	 */
	private String araFirstName;
	private String araFullName;
	private String araLastName;
	private String araMidName;
	/**
	 * bankCode and bankName are stored apart with no lookup between them, so a caller changing one
	 * must also set the other to keep the pair matching.
	 */
	private String bankCode;
	private String bankName;
	/**
	 * Held as a String rather than a boolean, so any text is accepted and the caller decides how
	 * to read it.
	 */
	private String childUnderSixteen;
	/**
	 * This flat cityCode/cityName pair shares no storage with homeWaselCityCode or
	 * officeWaselCityCode; none of the three is copied into another.
	 */
	private String cityCode;
	private String cityName;
	private String educationCode;
	private String educationName;
	/**
	 * No format check applies; the setter stores whatever reference it receives, null included.
	 */
	private String email;
	/**
	 * Same split as the ara-prefixed group: engFullName is stored as given and is not built from
	 * engFirstName, engMidName and engLastName.
	 */
	private String engFirstName;
	private String engFullName;
	private String engLastName;
	private String engMidName;
	private String fax;
	/**
	 * genderCode and genderName follow the code/name pattern used across this class, as do marital
	 * status, education, occupation, nationality, region, city, preferred language and preferred
	 * contact method: two free Strings with nothing linking them.
	 */
	private String genderCode;
	private String genderName;
	/**
	 * Kept as text with no date parsing, so its format is whatever the source supplied, and
	 * comparing two values compares strings, not dates.
	 */
	private String gregDob;
	/**
	 * Separate from gregDob; neither is derived from the other, so both must be set when both are
	 * needed.
	 */
	private String hijriBirthyear;
	/**
	 * Fields from homeSelfUnitNumber to homeWaselRegionName, plus the two home coordinates, hold
	 * the home address; the office group below has the same parts plus officeAddressGeneral, and
	 * the groups share no storage, so copying one address to the other takes a setter call per
	 * field.
	 */
	private String homeSelfUnitNumber;
	private String homeWaselAdditionalNumber;
	private String homeWaselAraDistrictName;
	private String homeWaselAraStreetName;
	/**
	 * Building number and postal code are Strings, so leading zeros survive and no arithmetic
	 * applies to them.
	 */
	private String homeWaselBuildingNumber;
	private String homeWaselCityCode;
	private String homeWaselCityName;
	private String homeWaselEngDistrictName;
	private String homeWaselEngStreetName;
	private String homeWaselPostalCode;
	private String homeWaselRegionCode;
	private String homeWaselRegionName;
	/**
	 * Coordinates are Strings, not doubles: no range check applies, and the accessors are spelled
	 * getHomeaddrlatitude/setHomeaddrlatitude and getHomelongitude/setHomelongitude exactly as
	 * declared.
	 */
	private String homeaddrlatitude;
	private String homelongitude;
	/**
	 * Stored verbatim; no length, checksum or spacing normalization is applied here.
	 */
	private String iban;
	private String maritalStatusCode;
	private String maritalStatusName;
	/**
	 * mobile, phoneOne, phoneTwo and fax are separate Strings with no format rule;
	 * preferredContactMethodCode is stored on its own and is never checked against which of these
	 * numbers are set.
	 */
	private String mobile;
	private String nationalityCode;
	private String nationalityName;
	private String occupationCode;
	private String occupationName;
	/**
	 * Only the office group has a free-form general address next to its structured parts; nothing
	 * fills it from those parts or the other way round.
	 */
	private String officeAddressGeneral;
	private String officeSelfUnitNumber;
	private String officeWaselAdditionalNumber;
	private String officeWaselAraDistrictName;
	private String officeWaselAraStreetName;
	private String officeWaselBuildingNumber;
	private String officeWaselCityCode;
	private String officeWaselCityName;
	private String officeWaselEngDistrictName;
	private String officeWaselEngStreetName;
	private String officeWaselPostalCode;
	private String officeWaselRegionCode;
	private String officeWaselRegionName;
	/**
	 * Like the home coordinates, these are unparsed text with no range check.
	 */
	private String officelatitude;
	private String officelongitude;
	/**
	 * The p_-prefixed fields keep underscore names, and their accessors appear in a different
	 * order from the fields (getP_pep_employer comes after getP_pep_relevant_name); the order has
	 * no effect on behaviour.
	 */
	private String p_aml_birth_place;
	private String p_aml_employer_details;
	private String p_aml_income_source;
	/**
	 * A String flag, not a boolean, so no fixed set of values is enforced, and the p_pep_ fields
	 * are neither cleared nor checked when it changes.
	 */
	private String p_is_pep;
	private String p_pep_employer;
	private String p_pep_occupation;
	private String p_pep_rank;
	private String p_pep_relevant_name;
	private String phoneOne;
	private String phoneTwo;
	/**
	 * poBox, zipCode and the flat region and city pairs form a third address set beside the home
	 * and office groups, each filled independently.
	 */
	private String poBox;
	private String preferredContactMethodCode;
	private String preferredContactMethodName;
	private String preferredLanguageCode;
	private String preferredLanguageName;
	private String regionCode;
	private String regionName;
	private String twitterName;
	private String zipCode;
	/**
	 * addressType is a plain String; nothing in this class uses it to choose between the flat,
	 * home and office address fields.
	 */
	private String addressType;
	
		
    	
	  
	    
	    /**
	     * Getters return the stored reference unchanged, so a field that was never set returns
	     * null.
	     */
	    public String getAlfursan_id() {
		return alfursan_id;
	}
	/**
	 * Setters assign without checks: passing null clears the field, and calling a setter twice
	 * keeps only the last value.
	 */
	public void setAlfursan_id(String alfursan_id) {
		this.alfursan_id = alfursan_id;
	}
	public String getP_aml_birth_place() {
		return p_aml_birth_place;
	}
	public void setP_aml_birth_place(String p_aml_birth_place) {
		this.p_aml_birth_place = p_aml_birth_place;
	}
	public String getP_aml_employer_details() {
		return p_aml_employer_details;
	}
	public void setP_aml_employer_details(String p_aml_employer_details) {
		this.p_aml_employer_details = p_aml_employer_details;
	}
	public String getP_aml_income_source() {
		return p_aml_income_source;
	}
	public void setP_aml_income_source(String p_aml_income_source) {
		this.p_aml_income_source = p_aml_income_source;
	}
	public String getP_is_pep() {
		return p_is_pep;
	}
	public void setP_is_pep(String p_is_pep) {
		this.p_is_pep = p_is_pep;
	}
	public String getP_pep_occupation() {
		return p_pep_occupation;
	}
	public void setP_pep_occupation(String p_pep_occupation) {
		this.p_pep_occupation = p_pep_occupation;
	}
	public String getP_pep_rank() {
		return p_pep_rank;
	}
	public void setP_pep_rank(String p_pep_rank) {
		this.p_pep_rank = p_pep_rank;
	}
	public String getP_pep_relevant_name() {
		return p_pep_relevant_name;
	}
	public void setP_pep_relevant_name(String p_pep_relevant_name) {
		this.p_pep_relevant_name = p_pep_relevant_name;
	}
	public String getP_pep_employer() {
		return p_pep_employer;
	}
	public void setP_pep_employer(String p_pep_employer) {
		this.p_pep_employer = p_pep_employer;
	}
	/**
	 * From here the class lists setters, and from getEngFirstName on it lists the matching
	 * getters, so most properties have their get/set pair split across the file.
	 */
	public void setEngFirstName(String engFirstName) {
	        this.engFirstName = engFirstName;
	    }
	    
	    public void setEngMidName(String engMidName) {
	        this.engMidName = engMidName;
	    }
	    
	    public void setEngLastName(String engLastName) {
	        this.engLastName = engLastName;
	    }
	    
	    public void setEngFullName(String engFullName) {
	        this.engFullName = engFullName;
	    }
	    
	    public void setAraFirstName(String araFirstName) {
	        this.araFirstName = araFirstName;
	    }
	    
	    public void setAraMidName(String araMidName) {
	        this.araMidName = araMidName;
	    }
	    
	    public void setAraLastName(String araLastName) {
	        this.araLastName = araLastName;
	    }
	    
	    public void setAraFullName(String araFullName) {
	        this.araFullName = araFullName;
	    }
	    
	    /**
	     * No parsing happens here, so a malformed or differently formatted date is kept as given.
	     */
	    public void setGregDob(String gregDob) {
	        this.gregDob = gregDob;
	    }
	    
	    public void setHijriBirthyear(String hijriBirthyear) {
	        this.hijriBirthyear = hijriBirthyear;
	    }
	    
	    public void setNationalityCode(String nationalityCode) {
	        this.nationalityCode = nationalityCode;
	    }
	    
	    public void setNationalityName(String nationalityName) {
	        this.nationalityName = nationalityName;
	    }
	    
	    public void setMobile(String mobile) {
	        this.mobile = mobile;
	    }
	    
	    public void setEmail(String email) {
	        this.email = email;
	    }
	    
	    public void setPhoneOne(String phoneOne) {
	        this.phoneOne = phoneOne;
	    }
	    
	    public void setPhoneTwo(String phoneTwo) {
	        this.phoneTwo = phoneTwo;
	    }
	    
	    public void setFax(String fax) {
	        this.fax = fax;
	    }
	    
	    public void setOccupationCode(String occupationCode) {
	        this.occupationCode = occupationCode;
	    }
	    
	    public void setOccupationName(String occupationName) {
	        this.occupationName = occupationName;
	    }
	    
	    public void setMaritalStatusCode(String maritalStatusCode) {
	        this.maritalStatusCode = maritalStatusCode;
	    }
	    
	    public void setMaritalStatusName(String maritalStatusName) {
	        this.maritalStatusName = maritalStatusName;
	    }
	    
	    public void setEducationCode(String educationCode) {
	        this.educationCode = educationCode;
	    }
	    
	    public void setEducationName(String educationName) {
	        this.educationName = educationName;
	    }
	    
	    public void setChildUnderSixteen(String childUnderSixteen) {
	        this.childUnderSixteen = childUnderSixteen;
	    }
	    
	    public void setPreferredLanguageCode(String preferredLanguageCode) {
	        this.preferredLanguageCode = preferredLanguageCode;
	    }
	    
	    public void setPreferredLanguageName(String preferredLanguageName) {
	        this.preferredLanguageName = preferredLanguageName;
	    }
	    
	    public void setPreferredContactMethodCode(String preferredContactMethodCode) {
	        this.preferredContactMethodCode = preferredContactMethodCode;
	    }
	    
	    public void setPreferredContactMethodName(String preferredContactMethodName) {
	        this.preferredContactMethodName = preferredContactMethodName;
	    }
	    
	    public void setGenderCode(String genderCode) {
	        this.genderCode = genderCode;
	    }
	    
	    public void setGenderName(String genderName) {
	        this.genderName = genderName;
	    }
	    
	    /**
	     * Changing addressType neither moves nor clears any address field.
	     */
	    public void setAddressType(String addressType) {
	        this.addressType = addressType;
	    }
	    
	    public void setPoBox(String poBox) {
	        this.poBox = poBox;
	    }
	    
	    public void setZipCode(String zipCode) {
	        this.zipCode = zipCode;
	    }
	    
	    public void setRegionCode(String regionCode) {
	        this.regionCode = regionCode;
	    }
	    
	    public void setRegionName(String regionName) {
	        this.regionName = regionName;
	    }
	    
	    public void setCityCode(String cityCode) {
	        this.cityCode = cityCode;
	    }
	    
	    public void setCityName(String cityName) {
	        this.cityName = cityName;
	    }
	    
	    public void setTwitterName(String twitterName) {
	        this.twitterName = twitterName;
	    }
	    
	    public void setBankCode(String bankCode) {
	        this.bankCode = bankCode;
	    }
	    
	    public void setBankName(String bankName) {
	        this.bankName = bankName;
	    }
	    
	    public void setIban(String iban) {
	        this.iban = iban;
	    }
	    
	    /**
	     * Home address setters are independent: updating the region code leaves
	     * homeWaselRegionName and the city fields as they were.
	     */
	    public void setHomeWaselRegionCode(String homeWaselRegionCode) {
	        this.homeWaselRegionCode = homeWaselRegionCode;
	    }
	    
	    public void setHomeWaselRegionName(String homeWaselRegionName) {
	        this.homeWaselRegionName = homeWaselRegionName;
	    }
	    
	    public void setHomeWaselCityCode(String homeWaselCityCode) {
	        this.homeWaselCityCode = homeWaselCityCode;
	    }
	    
	    public void setHomeWaselCityName(String homeWaselCityName) {
	        this.homeWaselCityName = homeWaselCityName;
	    }
	    
	    public void setHomeWaselBuildingNumber(String homeWaselBuildingNumber) {
	        this.homeWaselBuildingNumber = homeWaselBuildingNumber;
	    }
	    
	    public void setHomeWaselPostalCode(String homeWaselPostalCode) {
	        this.homeWaselPostalCode = homeWaselPostalCode;
	    }
	    
	    public void setHomeWaselAdditionalNumber(String homeWaselAdditionalNumber) {
	        this.homeWaselAdditionalNumber = homeWaselAdditionalNumber;
	    }
	    
	    public void setHomeWaselEngDistrictName(String homeWaselEngDistrictName) {
	        this.homeWaselEngDistrictName = homeWaselEngDistrictName;
	    }
	    
	    public void setHomeWaselAraDistrictName(String homeWaselAraDistrictName) {
	        this.homeWaselAraDistrictName = homeWaselAraDistrictName;
	    }
	    
	    public void setHomeWaselEngStreetName(String homeWaselEngStreetName) {
	        this.homeWaselEngStreetName = homeWaselEngStreetName;
	    }
	    
	    public void setHomeWaselAraStreetName(String homeWaselAraStreetName) {
	        this.homeWaselAraStreetName = homeWaselAraStreetName;
	    }
	    
	    public void setHomeSelfUnitNumber(String homeSelfUnitNumber) {
	        this.homeSelfUnitNumber = homeSelfUnitNumber;
	    }
	    
	    /**
	     * Latitude and longitude are set by separate calls, so between the two calls an instance
	     * can hold one coordinate from a new location and one from an old one.
	     */
	    public void setHomeaddrlatitude(String homeaddrlatitude) {
	        this.homeaddrlatitude = homeaddrlatitude;
	    }
	    
	    public void setHomelongitude(String homelongitude) {
	        this.homelongitude = homelongitude;
	    }
	    
	    /**
	     * Office setters work like the home ones and touch only their own field; nothing here
	     * copies a home value into the office group.
	     */
	    public void setOfficeWaselRegionCode(String officeWaselRegionCode) {
	        this.officeWaselRegionCode = officeWaselRegionCode;
	    }
	    
	    public void setOfficeWaselRegionName(String officeWaselRegionName) {
	        this.officeWaselRegionName = officeWaselRegionName;
	    }
	    
	    public void setOfficeWaselCityCode(String officeWaselCityCode) {
	        this.officeWaselCityCode = officeWaselCityCode;
	    }
	    
	    public void setOfficeWaselCityName(String officeWaselCityName) {
	        this.officeWaselCityName = officeWaselCityName;
	    }
	    
	    public void setOfficeWaselBuildingNumber(String officeWaselBuildingNumber) {
	        this.officeWaselBuildingNumber = officeWaselBuildingNumber;
	    }
	    
	    public void setOfficeWaselPostalCode(String officeWaselPostalCode) {
	        this.officeWaselPostalCode = officeWaselPostalCode;
	    }
	    
	    public void setOfficeWaselAdditionalNumber(String officeWaselAdditionalNumber) {
	        this.officeWaselAdditionalNumber = officeWaselAdditionalNumber;
	    }
	    
	    public void setOfficeWaselEngDistrictName(String officeWaselEngDistrictName) {
	        this.officeWaselEngDistrictName = officeWaselEngDistrictName;
	    }
	    
	    public void setOfficeWaselAraDistrictName(String officeWaselAraDistrictName) {
	        this.officeWaselAraDistrictName = officeWaselAraDistrictName;
	    }
	    
	    public void setOfficeWaselEngStreetName(String officeWaselEngStreetName) {
	        this.officeWaselEngStreetName = officeWaselEngStreetName;
	    }
	    
	    public void setOfficeWaselAraStreetName(String officeWaselAraStreetName) {
	        this.officeWaselAraStreetName = officeWaselAraStreetName;
	    }
	    
	    /**
	     * Stored alongside, not instead of, the structured office fields; setting it leaves them
	     * untouched.
	     */
	    public void setOfficeAddressGeneral(String officeAddressGeneral) {
	        this.officeAddressGeneral = officeAddressGeneral;
	    }
	    
	    public void setOfficeSelfUnitNumber(String officeSelfUnitNumber) {
	        this.officeSelfUnitNumber = officeSelfUnitNumber;
	    }
	    
	    public void setOfficelatitude(String officelatitude) {
	        this.officelatitude = officelatitude;
	    }
	    
	    public void setOfficelongitude(String officelongitude) {
	        this.officelongitude = officelongitude;
	    }
	    
	    /**
	     * Getters return the current reference, so a caller sees the last value set, or null if
	     * none was set.
	     */
	    public String getEngFirstName() {
	        return engFirstName;
	    }
	    
	    public String getEngMidName() {
	        return engMidName;
	    }
	    
	    public String getEngLastName() {
	        return engLastName;
	    }
	    
	    /**
	     * Returns only what setEngFullName stored; it never falls back to joining the first,
	     * middle and last name when that field is null.
	     */
	    public String getEngFullName() {
	        return engFullName;
	    }
	    
	    public String getAraFirstName() {
	        return araFirstName;
	    }
	    
	    public String getAraMidName() {
	        return araMidName;
	    }
	    
	    public String getAraLastName() {
	        return araLastName;
	    }
	    
	    public String getAraFullName() {
	        return araFullName;
	    }
	    
	    /**
	     * Returns raw text; callers that sort or compare birth dates must parse first, since
	     * string order need not match date order.
	     */
	    public String getGregDob() {
	        return gregDob;
	    }
	    
	    public String getHijriBirthyear() {
	        return hijriBirthyear;
	    }
	    
	    public String getNationalityCode() {
	        return nationalityCode;
	    }
	    
	    public String getNationalityName() {
	        return nationalityName;
	    }
	    
	    public String getMobile() {
	        return mobile;
	    }
	    
	    public String getEmail() {
	        return email;
	    }
	    
	    public String getPhoneOne() {
	        return phoneOne;
	    }
	    
	    public String getPhoneTwo() {
	        return phoneTwo;
	    }
	    
	    public String getFax() {
	        return fax;
	    }
	    
	    public String getOccupationCode() {
	        return occupationCode;
	    }
	    
	    public String getOccupationName() {
	        return occupationName;
	    }
	    
	    public String getMaritalStatusCode() {
	        return maritalStatusCode;
	    }
	    
	    public String getMaritalStatusName() {
	        return maritalStatusName;
	    }
	    
	    public String getEducationCode() {
	        return educationCode;
	    }
	    
	    public String getEducationName() {
	        return educationName;
	    }
	    
	    /**
	     * Returns the raw String; a caller wanting a yes/no answer must interpret it, since null
	     * and any other text pass through unchanged.
	     */
	    public String getChildUnderSixteen() {
	        return childUnderSixteen;
	    }
	    
	    public String getPreferredLanguageCode() {
	        return preferredLanguageCode;
	    }
	    
	    public String getPreferredLanguageName() {
	        return preferredLanguageName;
	    }
	    
	    public String getPreferredContactMethodCode() {
	        return preferredContactMethodCode;
	    }
	    
	    public String getPreferredContactMethodName() {
	        return preferredContactMethodName;
	    }
	    
	    public String getGenderCode() {
	        return genderCode;
	    }
	    
	    public String getGenderName() {
	        return genderName;
	    }
	    
	    /**
	     * Reading this tells the caller nothing about which address fields are filled; each one
	     * must be checked for null on its own.
	     */
	    public String getAddressType() {
	        return addressType;
	    }
	    
	    public String getPoBox() {
	        return poBox;
	    }
	    
	    public String getZipCode() {
	        return zipCode;
	    }
	    
	    public String getRegionCode() {
	        return regionCode;
	    }
	    
	    public String getRegionName() {
	        return regionName;
	    }
	    
	    public String getCityCode() {
	        return cityCode;
	    }
	    
	    public String getCityName() {
	        return cityName;
	    }
	    
	    public String getTwitterName() {
	        return twitterName;
	    }
	    
	    public String getBankCode() {
	        return bankCode;
	    }
	    
	    public String getBankName() {
	        return bankName;
	    }
	    
	    /**
	     * Returns the full value as stored; nothing here masks or shortens it.
	     */
	    public String getIban() {
	        return iban;
	    }
	    
	    public String getHomeWaselRegionCode() {
	        return homeWaselRegionCode;
	    }
	    
	    public String getHomeWaselRegionName() {
	        return homeWaselRegionName;
	    }
	    
	    public String getHomeWaselCityCode() {
	        return homeWaselCityCode;
	    }
	    
	    public String getHomeWaselCityName() {
	        return homeWaselCityName;
	    }
	    
	    public String getHomeWaselBuildingNumber() {
	        return homeWaselBuildingNumber;
	    }
	    
	    public String getHomeWaselPostalCode() {
	        return homeWaselPostalCode;
	    }
	    
	    public String getHomeWaselAdditionalNumber() {
	        return homeWaselAdditionalNumber;
	    }
	    
	    public String getHomeWaselEngDistrictName() {
	        return homeWaselEngDistrictName;
	    }
	    
	    public String getHomeWaselAraDistrictName() {
	        return homeWaselAraDistrictName;
	    }
	    
	    public String getHomeWaselEngStreetName() {
	        return homeWaselEngStreetName;
	    }
	    
	    public String getHomeWaselAraStreetName() {
	        return homeWaselAraStreetName;
	    }
	    
	    public String getHomeSelfUnitNumber() {
	        return homeSelfUnitNumber;
	    }
	    
	    /**
	     * Returns text; a caller building a numeric point must parse both this and
	     * getHomelongitude and handle null when either was never set.
	     */
	    public String getHomeaddrlatitude() {
	        return homeaddrlatitude;
	    }
	    
	    public String getHomelongitude() {
	        return homelongitude;
	    }
	    
	    public String getOfficeWaselRegionCode() {
	        return officeWaselRegionCode;
	    }
	    
	    public String getOfficeWaselRegionName() {
	        return officeWaselRegionName;
	    }
	    
	    public String getOfficeWaselCityCode() {
	        return officeWaselCityCode;
	    }
	    
	    public String getOfficeWaselCityName() {
	        return officeWaselCityName;
	    }
	    
	    public String getOfficeWaselBuildingNumber() {
	        return officeWaselBuildingNumber;
	    }
	    
	    public String getOfficeWaselPostalCode() {
	        return officeWaselPostalCode;
	    }
	    
	    public String getOfficeWaselAdditionalNumber() {
	        return officeWaselAdditionalNumber;
	    }
	    
	    public String getOfficeWaselEngDistrictName() {
	        return officeWaselEngDistrictName;
	    }
	    
	    public String getOfficeWaselAraDistrictName() {
	        return officeWaselAraDistrictName;
	    }
	    
	    public String getOfficeWaselEngStreetName() {
	        return officeWaselEngStreetName;
	    }
	    
	    public String getOfficeWaselAraStreetName() {
	        return officeWaselAraStreetName;
	    }
	    
	    /**
	     * May be null even when the structured office fields are filled, and the reverse also
	     * holds.
	     */
	    public String getOfficeAddressGeneral() {
	        return officeAddressGeneral;
	    }
	    
	    public String getOfficeSelfUnitNumber() {
	        return officeSelfUnitNumber;
	    }
	    
	    public String getOfficelatitude() {
	        return officelatitude;
	    }
	    
	    /**
	     * Returns unparsed text like getOfficelatitude, so both need the same null and parse
	     * handling by callers.
	     */
	    public String getOfficelongitude() {
	        return officelongitude;
	    }

}
