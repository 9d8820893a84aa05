/*
 * Response model read from a DestinationDescriptionResponse element. It holds the result code,
 * message and status, plus the destination entries.
 */
package com.mirera.model.travel.destination;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="DestinationDescriptionResponse")
public class GetDestinationDescriptionData extends TravelReturn {

	@Element(name = "resultCode", required = false)
	String resultCode;

	/**
	 * The resultMessage element fills resultDescription, so the XML name and the field name
	 * differ.
	 */
	@Element(name = "resultMessage", required = false)
	String resultDescription;

	/**
	 * status is required, so reading throws when the element is absent.
	 */
	@Element(name = "status")
	String status;

	/**
	 * Each DestinationDescription element, with no wrapper, becomes one GetDestinationDetails.
	 * getNationalityDetails returns this same list object, not a copy.
	 */
	@ElementList(entry = "DestinationDescription", inline = true, required = false)
	List<GetDestinationDetails> getDestinationDetails;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public String getStatus() {
		return status;
	}

	public List<GetDestinationDetails> getNationalityDetails() {
		return getDestinationDetails;
	}

	public void setGetNationalityDetails(List<GetDestinationDetails> getDestinationDetails) {
		this.getDestinationDetails = getDestinationDetails;
	}

}
