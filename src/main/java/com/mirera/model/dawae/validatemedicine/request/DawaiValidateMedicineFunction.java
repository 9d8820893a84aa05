/*
 * Adds nothing to BaseFunction; it only types medicine validation requests.
 */
package com.mirera.model.dawae.validatemedicine.request;

import com.mirera.model.base.request.BaseFunction;

public class DawaiValidateMedicineFunction extends BaseFunction {
}
