/*
 * Function descriptor for the medicine details request, with nothing beyond BaseFunction.
 */
package com.mirera.model.dawae.medicine.request;

import com.mirera.model.base.request.BaseFunction;

public class DawaiMedicineDetailsFunction extends BaseFunction {
}
