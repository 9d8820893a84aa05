/*
 * Adds nothing to BaseFunction; it only gives region requests their own type.
 */
package com.mirera.model.dawae.region.request;

import com.mirera.model.base.request.BaseFunction;

public class RegionFunction extends BaseFunction {
}
