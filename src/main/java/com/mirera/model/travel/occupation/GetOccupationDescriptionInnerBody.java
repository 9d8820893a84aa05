package com.mirera.model.travel.occupation;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * <p/>
 * Response object of get occupation description
 */
@Root(name = "ser-root:getOccupationDescriptionResponse")
public class GetOccupationDescriptionInnerBody extends TravelResponseInnerBody {
}
