/*
 * Empty subclass of BaseFunction that gives the login request its own function type.
 */
package com.mirera.model.login.request;

import com.mirera.model.base.request.BaseFunction;

public class LoginFunction extends BaseFunction {
}
