package com.mirera.model.travel.nationality;

import com.mirera.model.travel.request.TravelFunction;

/**
 * <p/>
 * Implements travel GetNationalityDescriptionFunction
 */
public class GetNationalityDescriptionFunction extends TravelFunction {

}
