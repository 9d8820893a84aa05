/*
 * Binds the doPreloginRequestResponse element to the shared response inner body and adds no fields
 * of its own.
 */
package com.mirera.model.prelogin.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:doPreloginRequestResponse")
public class PreLoginInnerBody extends BaseResponseInnerBody {
}
