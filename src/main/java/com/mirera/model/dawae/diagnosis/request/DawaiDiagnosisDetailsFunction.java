/*
 * Gives the diagnosis-details request its own BaseFunction subtype and adds nothing of its own.
 */
package com.mirera.model.dawae.diagnosis.request;

import com.mirera.model.base.request.BaseFunction;

public class DawaiDiagnosisDetailsFunction extends BaseFunction {

}
