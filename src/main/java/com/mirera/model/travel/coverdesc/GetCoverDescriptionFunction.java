package com.mirera.model.travel.coverdesc;

import com.mirera.model.travel.request.TravelFunction;

/*
 * SERVICE FUNCTION
 * function of cover description lookup
 * */
public class GetCoverDescriptionFunction extends TravelFunction {

    /**
     * Adds no state; only the class type differs from TravelFunction.
     */
    public GetCoverDescriptionFunction() {
    }
}
