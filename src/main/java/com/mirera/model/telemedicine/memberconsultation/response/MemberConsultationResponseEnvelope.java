/*
 * Gson wrapper for the outer JSON object. Its consultationResponse key holds the
 * ConsultationResponse, and the field stays null when that key is missing, so callers should check
 * it first.
 */
package com.mirera.model.telemedicine.memberconsultation.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberConsultationResponseEnvelope 
{
	@SerializedName("consultationResponse")
	@Expose
	ConsultationResponse consultationResponse = null;

	public ConsultationResponse getConsultationResponse() 
	{
		return consultationResponse;
	}

	public void setConsultationResponse(ConsultationResponse consultationResponse) 
	{
		this.consultationResponse = consultationResponse;
	}
}
