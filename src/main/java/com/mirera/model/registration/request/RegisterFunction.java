/*
 * Registration function type that declares no members, so it behaves exactly as BaseFunction.
 */
package com.mirera.model.registration.request;

import com.mirera.model.base.request.BaseFunction;

public class RegisterFunction extends BaseFunction {
}
