/*
 * Request function wrapper for the relationship description lookup, adding nothing to
 * TravelFunction.
 */
package com.mirera.model.travel.relationDesc;

import com.mirera.model.travel.request.TravelFunction;

public class GetRelationDescriptionFunction extends TravelFunction {
}
