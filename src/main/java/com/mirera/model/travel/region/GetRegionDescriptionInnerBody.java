/*
 * Envelope body for the region description response, named with the ser-root namespace prefix.
 */
package com.mirera.model.travel.region;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ser-root:getRegionDescriptionResponse")
public class GetRegionDescriptionInnerBody extends TravelResponseInnerBody {
}
