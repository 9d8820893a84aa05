/*
 * Subclass of the base function type that adds no members.
 */
package com.mirera.model.buyinsurance.request;

import com.mirera.model.base.request.BaseFunction;

public class PolicyDescriptionFunction extends BaseFunction {

}
