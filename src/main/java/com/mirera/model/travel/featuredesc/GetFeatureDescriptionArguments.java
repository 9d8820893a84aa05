/*
 * Extends GetProductDescriptionArguments with optional coverCode and featureCode strings. Each is
 * written as an element of the same name only when it is non-null, and each can also be read back
 * through a getter.
 */
package com.mirera.model.travel.featuredesc;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import org.simpleframework.xml.Element;

public class GetFeatureDescriptionArguments extends GetProductDescriptionArguments{
@Element(name="coverCode",required=false)
private String coverCode;

@Element(name="featureCode",required=false)
private String featureCode;

public String getCoverCode() {
	return coverCode;
}

public void setCoverCode(String coverCode) {
	this.coverCode = coverCode;
}

public String getFeatureCode() {
	return featureCode;
}

public void setFeatureCode(String featureCode) {
	this.featureCode = featureCode;
}
}
