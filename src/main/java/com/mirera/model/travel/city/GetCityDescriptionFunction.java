package com.mirera.model.travel.city;

import com.mirera.model.travel.request.TravelFunction;

/*
 * SERVICE FUNCTION
 * function of city description lookup
 * */
public class GetCityDescriptionFunction extends TravelFunction {

    /**
     * Adds no state; only the class type differs from TravelFunction.
     */
    public GetCityDescriptionFunction() {
    }
}
