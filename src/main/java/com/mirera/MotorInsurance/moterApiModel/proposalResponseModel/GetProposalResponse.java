/*
 * Top-level reply for a proposal lookup: a result code and message, identifiers, tracking and
 * timing strings, and a Proposals wrapper whose list carries each ProposalsArray entry. Every
 * value is text apart from that wrapper, and each field stays null until its setter runs. Callers
 * reach individual proposals through getProposals().getProposalsArray(), so both levels need null
 * checks.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

public class GetProposalResponse{
	private String demandResponseType;
	private String idNumber;
	
	private Proposals proposals;
	/**
	 * The result fields are plain strings with no enum or check, so any test for success compares
	 * the text itself.
	 */
	private String resultCode;
	private String resultMessage;
	private String productFamilyCode;
	private String providerTrackingID;
	private String responseGeneratedTime;
	
	public String getDemandResponseType() {
		return demandResponseType;
	}
	public void setDemandResponseType(String demandResponseType) {
		this.demandResponseType = demandResponseType;
	}
	public String getProductFamilyCode() {
		return productFamilyCode;
	}
	public void setProductFamilyCode(String productFamilyCode) {
		this.productFamilyCode = productFamilyCode;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public Proposals getProposals() {
		return proposals;
	}
	public void setProposals(Proposals proposals) {
		this.proposals = proposals;
	}

	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultMessage() {
		return resultMessage;
	}
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
	public String getProviderTrackingID() {
		return providerTrackingID;
	}
	public void setProviderTrackingID(String providerTrackingID) {
		this.providerTrackingID = providerTrackingID;
	}
	public String getResponseGeneratedTime() {
		return responseGeneratedTime;
	}
	public void setResponseGeneratedTime(String responseGeneratedTime) {
		this.responseGeneratedTime = responseGeneratedTime;
	}
	
}
