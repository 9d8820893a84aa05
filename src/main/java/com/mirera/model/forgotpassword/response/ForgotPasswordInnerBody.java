/*
 * Maps the ns2:doForgotPasswordResponse element onto the inherited BaseResponseInnerBody fields,
 * and adds nothing else.
 */
package com.mirera.model.forgotpassword.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:doForgotPasswordResponse")
public class ForgotPasswordInnerBody extends BaseResponseInnerBody {
}
