/*
 * Gives the basic-details request its own BaseFunction subtype and adds nothing of its own.
 */
package com.mirera.model.dawae.eligible.request;

import com.mirera.model.base.request.BaseFunction;

public class DawaiGetBasicDetailsFunction extends BaseFunction {

}
