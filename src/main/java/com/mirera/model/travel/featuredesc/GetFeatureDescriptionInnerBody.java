package com.mirera.model.travel.featuredesc;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * Bound to the getFeatureDescriptionResponse element name with the ser-root prefix.
 */
@Root(name="ser-root:getFeatureDescriptionResponse")
public class GetFeatureDescriptionInnerBody extends TravelResponseInnerBody{

}
