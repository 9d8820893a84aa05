package com.mirera.model.travel.paymentoptions;

import com.mirera.model.travel.request.TravelFunction;

/**
 * <p/>
 * Implements travel GetPaymentOptionFunction
 */
public class GetPaymentOptionFunction extends TravelFunction {

}
