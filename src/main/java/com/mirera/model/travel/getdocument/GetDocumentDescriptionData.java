/*
 * Response model read from an OccupationDescriptionResponse element. It holds the result code,
 * message and status, plus GetDocumentDescription entries.
 */
package com.mirera.model.travel.getdocument;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "OccupationDescriptionResponse")
public class GetDocumentDescriptionData extends TravelReturn {

	@Element(name = "resultCode", required = false)
	String resultCode;

	/**
	 * The resultMessage element fills resultDescription.
	 */
	@Element(name = "resultMessage", required = false)
	String resultDescription;

	/**
	 * status is required, so reading throws when the element is absent.
	 */
	@Element(name = "status")
	String status;

	/**
	 * Each OccupationDescription element, with no wrapper, becomes one GetDocumentDescription.
	 */
	@ElementList(entry = "OccupationDescription", inline = true, required = false)
	List<GetDocumentDescription> getOccupationDetails;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public String getStatus() {
		return status;
	}

	public List<GetDocumentDescription> getNationalityDetails() {
		return getOccupationDetails;
	}

	public void setGetNationalityDetails(List<GetDocumentDescription> getOccupationDetails) {
		this.getOccupationDetails = getOccupationDetails;
	}

}
