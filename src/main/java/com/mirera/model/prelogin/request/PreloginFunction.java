/*
 * Prelogin function type that declares no members, so it behaves exactly as BaseFunction.
 */
package com.mirera.model.prelogin.request;

import com.mirera.model.base.request.BaseFunction;

public class PreloginFunction extends BaseFunction {

}
