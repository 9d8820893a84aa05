/*
 * Gives TravelResponseInnerBody the root name ser-root:getOccupationDescriptionResponse and adds
 * no members.
 */
package com.mirera.model.travel.getdocument;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ser-root:getOccupationDescriptionResponse")
public class GetDocumentDescriptionInnerBody extends TravelResponseInnerBody {

}
