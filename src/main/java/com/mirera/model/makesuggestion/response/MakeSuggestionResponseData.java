/*
 * Reuses the BaseResponseData mapping for a data element, skipping unknown children since strict
 * is off.
 */
package com.mirera.model.makesuggestion.response;

import com.mirera.model.base.response.BaseResponseData;

import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class MakeSuggestionResponseData extends BaseResponseData {
}
