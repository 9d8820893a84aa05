/*
 * Request function wrapper for the region description lookup, adding nothing to TravelFunction.
 */
package com.mirera.model.travel.region;

import com.mirera.model.travel.request.TravelFunction;

public class GetRegionDescriptionFunction extends TravelFunction {
}
