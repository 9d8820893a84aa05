/*
 * Maps the PersonalInformationResponse XML root, as a TravelReturn, onto a result code, a message,
 * a status, tracking values and an optional nested PersonalInformation. Only Simple XML fills
 * these fields, while reading the response; callers read them through getters alone.
 */
package com.mirera.model.travel.getpersonal;

import com.mirera.model.travel.response.TravelReturn;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="PersonalInformationResponse")
public class GetPersonalDetailsData extends TravelReturn{
	
	@Element(name="resultCode" , required=false)
	String resultCode;
	
	/**
	 * The element is named resultMessage, but its text lands in resultDescription and is read
	 * through getResultDescription.
	 */
	@Element(name="resultMessage" , required=false)
	String resultDescription;
	
	/**
	 * status is the one element here without required = false, so Simple XML fails the read when a
	 * response lacks it.
	 */
	@Element(name="status")
	String status;
	
	/**
	 * When this element is absent, getPersonalDetails returns null, so callers must check before
	 * reading details.
	 */
	@Element(name="PersonalInformation" , required=false)
	PersonalInformation personalDetails;
	
	@Element(name="mireraTrackingId" , required=false)
	String mireraTrackingId;
	
	@Element(name="mireraResponseGeneratedTIme" , required=false)
	String mireraResponseGeneratedTIme;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public String getStatus() {
		return status;
	}

	public PersonalInformation getPersonalDetails() {
		return personalDetails;
	}

	public String getMireraTrackingId() {
		return mireraTrackingId;
	}

	public String getMireraResponseGeneratedTIme() {
		return mireraResponseGeneratedTIme;
	}
	
}
