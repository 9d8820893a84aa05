/*
 * Gives suggestion requests their own type while inheriting all mapping from BaseFunction.
 */
package com.mirera.model.makesuggestion.request;

import com.mirera.model.base.request.BaseFunction;

public class MakeSuggestionFunction extends BaseFunction {
}
