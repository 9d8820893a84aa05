/*
 * Adds nothing to BaseFunction; it only gives submit requests their own type.
 */
package com.mirera.model.dawae.submitDawai.request;

import com.mirera.model.base.request.BaseFunction;

public class DawaiSubmitFunction extends BaseFunction {

}
