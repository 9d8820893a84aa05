package com.mirera.model.travel.paymentoptions;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * <p/>
 * Response object of get payment options
 */
@Root(name = "ser-root:getPaymentOptionsResponse")
public class GetPaymentOptionInnerBody extends TravelResponseInnerBody {
}
