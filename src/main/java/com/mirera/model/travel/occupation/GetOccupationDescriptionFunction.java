package com.mirera.model.travel.occupation;

import com.mirera.model.travel.request.TravelFunction;

/**
 * <p/>
 * Implements travel GetOccupationDescriptionFunction
 */
public class GetOccupationDescriptionFunction extends TravelFunction {

}
