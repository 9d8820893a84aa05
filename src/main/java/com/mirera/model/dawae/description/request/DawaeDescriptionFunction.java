/*
 * Declares no members; all behaviour comes from BaseFunction.
 */
package com.mirera.model.dawae.description.request;

import com.mirera.model.base.request.BaseFunction;

public class DawaeDescriptionFunction extends BaseFunction {
}
