/*
 * Maps the submitReimbursementRequestResponse element, taking all its fields and getters from
 * BaseResponseInnerBody.
 */
package com.mirera.model.reimburse.apply.submitreimburse.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:submitReimbursementRequestResponse")
public class ReimbursementSubmitResponseInnerBody extends BaseResponseInnerBody {
}
