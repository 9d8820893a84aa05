/*
 * Subclass of TravelFunction that adds no fields or methods of its own.
 */
package com.mirera.model.travel.coverdetails;

import com.mirera.model.travel.request.TravelFunction;

public class GetCoverDetailsDescriptionFunction extends TravelFunction {



}
