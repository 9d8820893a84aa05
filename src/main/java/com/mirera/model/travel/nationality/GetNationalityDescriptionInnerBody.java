package com.mirera.model.travel.nationality;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * <p/>
 * Response object of get nationality description
 */
@Root(name = "ser-root:getNationalityDescriptionResponse")
public class GetNationalityDescriptionInnerBody extends TravelResponseInnerBody {
}
