/*
 * Binds the base response data to a data element and ignores unmapped children, since strict is
 * false.
 */
package com.mirera.model.changepassword.response;

import com.mirera.model.base.response.BaseResponseData;

import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class ChangePasswordResponseData extends BaseResponseData {
}
