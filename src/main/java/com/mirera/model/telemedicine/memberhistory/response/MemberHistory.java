/*
 * A Gson model of one telemedicine history entry, filled from the keys named in its annotations. A
 * key missing from the reply leaves its field null, and the setters let a caller build or change
 * an entry by hand.
 */
package com.mirera.model.telemedicine.memberhistory.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One previous telemedicine request of the memberHistory list. Every value is kept as received
 * text; submissionDate has the form "yyyy-MM-dd HH:mm:ss.S".
 */
public class MemberHistory {

	@SerializedName("referenceNumber")
	@Expose
	private String referenceNumber;

	@SerializedName("memberName")
	@Expose
	private String memberName;

	/**
	 * Raw status text from the server; nothing here maps it to the app's Status enum.
	 */
	@SerializedName("status")
	@Expose
	private String status;

	/**
	 * Kept as the received string; a caller that needs a date has to parse it itself.
	 */
	@SerializedName("submissionDate")
	@Expose
	private String submissionDate;

	@SerializedName("question")
	@Expose
	private String question;

	@SerializedName("recommendation")
	@Expose
	private String recommendation;

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(String submissionDate) {
		this.submissionDate = submissionDate;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}
}
