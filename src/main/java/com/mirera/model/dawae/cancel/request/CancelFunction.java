/*
 * Declares no members; all behaviour comes from BaseFunction.
 */
package com.mirera.model.dawae.cancel.request;

import com.mirera.model.base.request.BaseFunction;

public class CancelFunction extends BaseFunction {
}
