/*
 * Binds the doUpdateProfileResponse element to the shared response inner body and adds no fields
 * of its own.
 */
package com.mirera.model.profile.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:doUpdateProfileResponse")
public class EditProfileInnerBody extends BaseResponseInnerBody {
}
