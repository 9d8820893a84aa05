package com.mirera.model.travel.sadadpayment;

import com.mirera.model.travel.request.TravelFunction;

/**
 * Adds no members; it exists only as a separate type over TravelFunction.
 */
public class SadadPaymentFunction extends TravelFunction {
}
