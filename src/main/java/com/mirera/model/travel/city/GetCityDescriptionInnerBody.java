package com.mirera.model.travel.city;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/*
 * SERVICE RESPONSE INNER
 * Inner xml response body to wrap actual response body in the InnerXML property
 * */
@Root(name = "ser-root:getCityDescriptionResponse")
public class GetCityDescriptionInnerBody extends TravelResponseInnerBody {
}
