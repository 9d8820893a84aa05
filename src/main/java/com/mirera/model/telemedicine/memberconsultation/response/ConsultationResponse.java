/*
 * Gson model of the consultation reply. The status object is read from the status key and the
 * reference number from referenceNumber, and the setters let callers build or change an instance.
 */
package com.mirera.model.telemedicine.memberconsultation.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirera.model.telemedicine.memberhistory.response.StatusData;

public class ConsultationResponse 
{
	/**
	 * Starts null and stays null when the JSON has no status key.
	 */
	@SerializedName("status")
	@Expose
	StatusData statusData = null;
	
	@Expose
	@SerializedName("referenceNumber")
	private String referenceNumber;
	
	public StatusData getStatusData() 
	{
		return statusData;
	}
	
	public void setStatusData(StatusData statusData) 
	{
		this.statusData = statusData;
	}

	public String getReferenceNumber() 
	{
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) 
	{
		this.referenceNumber = referenceNumber;
	}
	
}
