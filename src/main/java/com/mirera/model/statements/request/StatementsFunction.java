/*
 * Adds nothing to BaseFunction and only gives statement calls their own type.
 */
package com.mirera.model.statements.request;

import com.mirera.model.base.request.BaseFunction;

public class StatementsFunction extends BaseFunction {
}
