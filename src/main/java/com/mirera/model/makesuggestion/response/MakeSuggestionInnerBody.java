/*
 * Binds the inherited response body mapping to the ns2:doSuggestionCreationResponse root element
 * name.
 */
package com.mirera.model.makesuggestion.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:doSuggestionCreationResponse")

public class MakeSuggestionInnerBody extends BaseResponseInnerBody {
}
