/*
 * Extends BaseFunction without adding any fields or methods of its own.
 */
package com.mirera.model.reimburse.apply.currency.request;

import com.mirera.model.base.request.BaseFunction;

public class CurrencyFunction extends BaseFunction {


	
}
