/*
 * Gson model of the eligibility reply, using the same StatusData type as the history and
 * consultation replies.
 */
package com.mirera.model.telemedicine.membereligibility.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirera.model.telemedicine.memberhistory.response.StatusData;

public class MemberEligibilityResponse { 

	@SerializedName("status")
	@Expose
	StatusData statusData = null;
	
	/**
	 * Kept as the raw JSON string rather than a boolean, so callers must compare its text
	 * themselves.
	 */
	@Expose
	@SerializedName("eligible")
	private String eligible;

	public String getEligible() {
		return eligible;
	}

	public void setEligible(String eligible) {
		this.eligible = eligible;
	}

	public StatusData getStatusData() {
		return statusData;
	}

	public void setStatusData(StatusData statusData) {
		this.statusData = statusData;
	}
	
	
	

	
}
