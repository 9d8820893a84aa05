/*
 * Binds the inner response body whose root element is named ser-root:getPersonalDetailsResponse to
 * TravelResponseInnerBody, adding no fields of its own.
 */
package com.mirera.model.travel.getpersonal;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name="ser-root:getPersonalDetailsResponse")
public class GetPersonalDetailsInnerBody extends TravelResponseInnerBody{

}
