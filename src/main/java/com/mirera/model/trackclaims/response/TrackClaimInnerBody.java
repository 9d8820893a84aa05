package com.mirera.model.trackclaims.response;

import com.mirera.model.base.response.BaseResponseInnerBody;

import org.simpleframework.xml.Root;

/*
 * SERVICE RESPONSE INNER
 * Inner xml response body to wrap actual response body in the InnerXML property
 * */
@Root(name = "ns2:getClaimTrakerDetailsResponse")
public class TrackClaimInnerBody extends BaseResponseInnerBody {
}
