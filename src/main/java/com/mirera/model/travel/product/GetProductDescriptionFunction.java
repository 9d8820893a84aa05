package com.mirera.model.travel.product;

import com.mirera.model.travel.request.TravelFunction;

/**
 * <p/>
 * Implements travel product description function
 */
public class GetProductDescriptionFunction extends TravelFunction {

}
