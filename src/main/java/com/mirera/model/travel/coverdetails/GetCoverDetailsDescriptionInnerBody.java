/*
 * Gives TravelResponseInnerBody the Simple XML root name
 * ser-root:getCoverDetailsDescriptionResponse and adds no members.
 */
package com.mirera.model.travel.coverdetails;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name="ser-root:getCoverDetailsDescriptionResponse")
public class GetCoverDetailsDescriptionInnerBody extends TravelResponseInnerBody {


}
