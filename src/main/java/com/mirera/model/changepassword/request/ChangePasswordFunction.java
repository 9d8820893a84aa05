/*
 * Declares no members; all behaviour comes from BaseFunction.
 */
package com.mirera.model.changepassword.request;

import com.mirera.model.base.request.BaseFunction;

public class ChangePasswordFunction extends BaseFunction {
}
