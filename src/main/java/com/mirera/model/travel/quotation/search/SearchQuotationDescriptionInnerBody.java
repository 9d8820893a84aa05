/*
 * Envelope body for the quotation search response; its root name includes the ser-root namespace
 * prefix.
 */
package com.mirera.model.travel.quotation.search;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * The prefix is part of the literal root name, so the response element must carry that exact
 * prefixed name.
 */
@Root(name = "ser-root:searchQuotationResponse")
public class SearchQuotationDescriptionInnerBody extends TravelResponseInnerBody {

}
