/*
 * Marks the forgot-password request's function as a BaseFunction subtype, adding no fields or
 * behaviour.
 */
package com.mirera.model.forgotpassword.request;

import com.mirera.model.base.request.BaseFunction;

public class ForgotPasswordFunction extends BaseFunction {

}
