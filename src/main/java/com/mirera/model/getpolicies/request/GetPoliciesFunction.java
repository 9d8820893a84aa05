/*
 * Subclass of BaseFunction for the general policy call, adding no members of its own.
 */
package com.mirera.model.getpolicies.request;

import com.mirera.model.base.request.BaseFunction;

public class GetPoliciesFunction extends BaseFunction {
}
