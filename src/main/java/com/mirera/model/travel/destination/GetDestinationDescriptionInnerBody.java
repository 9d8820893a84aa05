/*
 * Gives TravelResponseInnerBody the root name ser-root:getDestinationDescriptionResponse and adds
 * no members.
 */
package com.mirera.model.travel.destination;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ser-root:getDestinationDescriptionResponse")
public class GetDestinationDescriptionInnerBody extends TravelResponseInnerBody {

}
