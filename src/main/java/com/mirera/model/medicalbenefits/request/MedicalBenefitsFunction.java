/*
 * Gives medical benefits requests their own type while inheriting all mapping from BaseFunction.
 */
package com.mirera.model.medicalbenefits.request;

import com.mirera.model.base.request.BaseFunction;

public class MedicalBenefitsFunction extends BaseFunction {
}
