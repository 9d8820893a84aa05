/*
 * Empty subclass of BaseFunction that gives the travel policy request its own function type.
 */
package com.mirera.model.gettravelpolicies.request;

import com.mirera.model.base.request.BaseFunction;

public class GetTravelPoliciesFunction extends BaseFunction {
}
