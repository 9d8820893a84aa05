/*
 * Gson model of the member history reply, holding a status object and the list of history entries
 * read from the memberHistory key.
 */
package com.mirera.model.telemedicine.memberhistory.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MemberHistoryResponse {



	@SerializedName("status")
	@Expose
	StatusData statusData = null;

	/**
	 * Null, not empty, when the key is missing. Gson builds an ArrayList here because the field
	 * type names one.
	 */
	@SerializedName("memberHistory")
	@Expose
	private ArrayList<MemberHistory> memberHistory  = null;

	public ArrayList<MemberHistory> getMemberHistory() {
		return memberHistory;
	}

	public void setMemberHistory(ArrayList<MemberHistory> memberHistory) {
		this.memberHistory = memberHistory;
	}
	
	public StatusData getStatusData() {
		return statusData;
	}

	public void setStatusData(StatusData statusData) {
		this.statusData = statusData;
	}
	
}
