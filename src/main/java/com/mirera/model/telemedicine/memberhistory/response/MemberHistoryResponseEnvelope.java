/*
 * Gson wrapper for the history reply. SerializedName maps the memberHistoryResponse key onto a
 * field with a different name, read through getMemberHistoryResponseBody, and the field stays null
 * when the key is absent.
 */
package com.mirera.model.telemedicine.memberhistory.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberHistoryResponseEnvelope {

	@SerializedName("memberHistoryResponse")
	@Expose
	MemberHistoryResponse memberHistoryResponseBody = null;

	public MemberHistoryResponse getMemberHistoryResponseBody() {
		return memberHistoryResponseBody;
	}

	public void setMemberHistoryResponseBody(MemberHistoryResponse memberHistoryResponseBody) {
		this.memberHistoryResponseBody = memberHistoryResponseBody;
	}
	
	

	
	
}
