package com.mirera.model.travel.destination;

import com.mirera.model.travel.request.TravelFunction;

/**
 * Subclass of TravelFunction that adds no fields or methods of its own.
 */
public class GetDestinationDescriptionFunction extends TravelFunction {

}
