/*
 * Marks the medical-policies request's function as a BaseFunction subtype, adding no fields or
 * behaviour.
 */
package com.mirera.model.getmedicalpolicies.request;

import com.mirera.model.base.request.BaseFunction;

public class GetMedicalPoliciesFunction extends BaseFunction {

}
