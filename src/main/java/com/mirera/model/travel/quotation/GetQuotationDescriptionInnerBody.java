/*
 * Binds the prefixed createQuotationResponse element to the shared response inner body, adding no
 * fields.
 */
package com.mirera.model.travel.quotation;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ser-root:createQuotationResponse")
public class GetQuotationDescriptionInnerBody extends TravelResponseInnerBody {
}
