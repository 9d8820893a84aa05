/*
 * Edit-profile response data element with only inherited fields; strict=false lets unknown child
 * elements be skipped.
 */
package com.mirera.model.profile.response;

import com.mirera.model.base.response.BaseResponseData;

import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class EditProfileResponseData extends BaseResponseData {
}
