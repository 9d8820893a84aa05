/*
 * Binds the ns2:FaxEligibilityLetterResponse element to the response fields inherited from
 * BaseResponseInnerBody, and adds nothing else.
 */
package com.mirera.model.eligibilityletter.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

@Root(name = "ns2:FaxEligibilityLetterResponse")
public class FaxEligibilityLetterResponseInnerBody extends BaseResponseInnerBody {


}
