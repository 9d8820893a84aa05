/*
 * Gson wrapper for the outer JSON object. The memberEligibilityResponse key maps to
 * MemberEligibilityResponse, and the field stays null if the key is absent, so callers should
 * check it before reading status or eligibility.
 */
package com.mirera.model.telemedicine.membereligibility.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberEligibilityResponseEnvelope 
{

	@SerializedName("memberEligibilityResponse")
	@Expose
	MemberEligibilityResponse memberEligibilityResponse = null;

	public MemberEligibilityResponse getMemberEligibilityResponse() {
		return memberEligibilityResponse;
	}

	public void setMemberEligibilityResponse(MemberEligibilityResponse memberEligibilityResponse) {
		this.memberEligibilityResponse = memberEligibilityResponse;
	}
}
