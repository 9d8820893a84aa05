/*
 * Edit-profile function type that declares no members, so it behaves exactly as BaseFunction.
 */
package com.mirera.model.profile.request;

import com.mirera.model.base.request.BaseFunction;

public class EditProfileFunction extends BaseFunction {

}
