/*
 * Subclass of TravelFunction that adds no fields or methods of its own.
 */
package com.mirera.model.travel.createPolicy;

import com.mirera.model.travel.request.TravelFunction;

public class CreatePolicyDescriptionFunction extends TravelFunction {


}
