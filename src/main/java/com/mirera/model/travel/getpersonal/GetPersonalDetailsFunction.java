/*
 * Declares an empty subclass of TravelFunction, which carries only what TravelFunction defines,
 * under its own type name.
 */
package com.mirera.model.travel.getpersonal;

import com.mirera.model.travel.request.TravelFunction;

public class GetPersonalDetailsFunction extends TravelFunction{

}
