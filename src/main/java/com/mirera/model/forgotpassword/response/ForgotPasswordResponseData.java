/*
 * Binds the forgot-password data element; with strict set to false, unknown children are ignored.
 */
package com.mirera.model.forgotpassword.response;

import com.mirera.model.base.response.BaseResponseData;

import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class ForgotPasswordResponseData extends  BaseResponseData {

}
