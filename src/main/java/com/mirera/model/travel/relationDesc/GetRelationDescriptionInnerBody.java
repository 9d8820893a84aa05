/*
 * Envelope body for the relationship description response, named with the ser-root namespace
 * prefix.
 */
package com.mirera.model.travel.relationDesc;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ser-root:getRelationshipDescriptionResponse")
public class GetRelationDescriptionInnerBody extends TravelResponseInnerBody {
}
