/*
 * Response model read from a FeatureDescriptionResponse element. It holds the result code, message
 * and status, plus the feature entries.
 */
package com.mirera.model.travel.featuredesc;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="FeatureDescriptionResponse")
public class GetFeatureDescriptionData extends TravelReturn{

	@Element(name="resultCode", required=false)
	String resultCode;

	@Element(name="resultMessage", required=false)
	String resultDescription;

	/**
	 * status is the only element here without required=false, so reading fails if it is missing.
	 */
	@Element(name="status")
	String status;

	/**
	 * Each FeatureDescription element, with no wrapper, becomes one GetFeatureDetails.
	 * getGetRelationDetails returns this same list object, not a copy.
	 */
	@ElementList(entry = "FeatureDescription", inline=true, required = false)
	List<GetFeatureDetails> getFeatureDetails;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public String getStatus() {
		return status;
	}

	public List<GetFeatureDetails> getGetRelationDetails() {
		return getFeatureDetails;
	}

	public void setGetRelationDetails(List<GetFeatureDetails> getFeatureDetails) {
		this.getFeatureDetails = getFeatureDetails;
	}
}
