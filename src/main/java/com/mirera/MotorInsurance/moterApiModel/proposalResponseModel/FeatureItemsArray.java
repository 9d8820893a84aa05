/*
 * Describes one offered feature: its code, name, description and control type as text, plus nested
 * PriceDetails and FeatureDocuments. A separate selection flag records whether the feature has
 * been chosen.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

public class FeatureItemsArray  {

	private String featurecode;
	private String featurename;
	private String featureDescription;
	private String featureControlType;
	private PriceDetails priceDetails;
	private FeatureDocuments featureDocuments;

	/**
	 * Marked transient, so Java serialization leaves it out and it comes back false after
	 * deserializing. It is read through isSelected and written through setSelected, whose names
	 * drop the field's own prefix.
	 */
	private transient boolean isSelected =false;

	public String getFeaturecode() {
		return featurecode;
	}

	public void setFeaturecode(String featurecode) {
		this.featurecode = featurecode;
	}

	public String getFeaturename() {
		return featurename;
	}

	public void setFeaturename(String featurename) {
		this.featurename = featurename;
	}

	public String getFeatureDescription() {
		return featureDescription;
	}

	public void setFeatureDescription(String featureDescription) {
		this.featureDescription = featureDescription;
	}

	public String getFeatureControlType() {
		return featureControlType;
	}

	public void setFeatureControlType(String featureControlType) {
		this.featureControlType = featureControlType;
	}

	public PriceDetails getPriceDetails() {
		return priceDetails;
	}

	public void setPriceDetails(PriceDetails priceDetails) {
		this.priceDetails = priceDetails;
	}

	public FeatureDocuments getFeatureDocuments() {
		return featureDocuments;
	}

	public void setFeatureDocuments(FeatureDocuments featureDocuments) {
		this.featureDocuments = featureDocuments;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
