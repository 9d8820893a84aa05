package com.mirera.model.travel.productdetails;

import com.mirera.model.travel.request.TravelFunction;

/**
 * <p/>
 * Implements travel GetProductDetailsDescriptionFunction
 */
public class GetProductDetailsDescriptionFunction extends TravelFunction {

}
