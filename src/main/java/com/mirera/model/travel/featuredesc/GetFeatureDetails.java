/*
 * Holds an optional featureCode and featureDescription pair. strict=false lets reading skip any
 * child elements that are not mapped here.
 */
package com.mirera.model.travel.featuredesc;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="FeatureDetails", strict=false)
public class GetFeatureDetails {

	@Element(name="featureCode", required=false)
	String featureCode;

	@Element(name="featureDescription", required=false)
	String featureDescription;

	public String getFeatureCode() {
		return featureCode;
	}

	public String getFeatureDescription() {
		return featureDescription;
	}
}
