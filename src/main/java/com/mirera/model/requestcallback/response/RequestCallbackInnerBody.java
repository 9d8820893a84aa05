/*
 * Maps the doCallMeBackRequestResponse element, taking all its fields from BaseResponseInnerBody.
 */
package com.mirera.model.requestcallback.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:doCallMeBackRequestResponse")
public class RequestCallbackInnerBody extends BaseResponseInnerBody {
}
