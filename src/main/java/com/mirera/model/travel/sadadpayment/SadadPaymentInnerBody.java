package com.mirera.model.travel.sadadpayment;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * Adds no members; the annotation only names the response root element.
 */
@Root(name = "ser-root:getSadadPaymentResponse")
public class SadadPaymentInnerBody extends TravelResponseInnerBody {
}
