/*
 * Bank-details function type that declares no members, so it behaves exactly as BaseFunction.
 */
package com.mirera.model.reimburse.apply.bankdetails.request;

import com.mirera.model.base.request.BaseFunction;

public class BankDetailsFunction extends BaseFunction {

}
