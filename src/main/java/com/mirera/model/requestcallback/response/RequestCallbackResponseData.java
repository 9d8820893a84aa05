/*
 * Maps the data element on top of BaseResponseData, ignoring unknown child elements.
 */
package com.mirera.model.requestcallback.response;

import com.mirera.model.base.response.BaseResponseData;

import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class RequestCallbackResponseData extends BaseResponseData {
}
