/*
 * Empty common type for the argument classes held by TravelFunction's union.
 */
package com.mirera.model.travel.request;

import com.mirera.model.base.request.BaseArguments;

public class TravelArguments extends BaseArguments {
	
}
