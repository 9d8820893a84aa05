package com.mirera.model.telemedicine.memberhistory.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "status" object of the telemedicine replies: statusCode ("S" on success) and its
 * description. Shared by the eligibility, consultation and history responses.
 */
public class StatusData {

	@SerializedName("statusCode")
	@Expose
	private String statusCode;

	@SerializedName("statusDescription")
	@Expose
	private String statusDescription;

	public String getStatusCode() {
		return statusCode;
	}

	public String getStatusDescription() {
		return statusDescription;
	}
}
