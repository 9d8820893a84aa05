/*
 * Reuses the base response inner body under the root element name ns2:doChangePasswordResponse.
 */
package com.mirera.model.changepassword.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:doChangePasswordResponse")
public class ChangePasswordInnerBody extends BaseResponseInnerBody {
}
