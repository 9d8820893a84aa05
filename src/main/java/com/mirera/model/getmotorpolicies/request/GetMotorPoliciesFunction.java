/*
 * Subclass of BaseFunction for the motor policy call, adding no members of its own.
 */
package com.mirera.model.getmotorpolicies.request;

import com.mirera.model.base.request.BaseFunction;

public class GetMotorPoliciesFunction extends BaseFunction {
}
