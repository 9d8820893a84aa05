/*
 * Extends BaseFunction without adding any fields or methods of its own.
 */
package com.mirera.model.reimburse.apply.description.request;

import com.mirera.model.base.request.BaseFunction;

public class DescriptionReimbursementFunction extends BaseFunction {

	
}
