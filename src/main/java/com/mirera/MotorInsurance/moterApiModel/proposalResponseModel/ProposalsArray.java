/*
 * Describes one proposal: its number, sub code and type, the vehicles it lists, a premium held as
 * text, and a PriceDetails_ breakdown. Every field is null until set. Lists and nested objects are
 * kept by reference, so changes made through a getter's result show up in this object.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

import java.util.ArrayList;

public class ProposalsArray {
	
	private String proposalNumber;
	private String productSubCode;
	private String proposalType;
	private ArrayList<VehicleArray> vehicleArray;
	/**
	 * The premium is a string, so it must be parsed before amounts are compared or summed.
	 */
	private String premium;
	private PriceDetails_ priceDetails;
	private String alfursanMileage;

	public String getAlfursanMileage() {
		return alfursanMileage;
	}

	public void setAlfursanMileage(String alfursanMileage) {
		this.alfursanMileage = alfursanMileage;
	}

	public String getProposalNumber() {
		return proposalNumber;
	}

	public void setProposalNumber(String proposalNumber) {
		this.proposalNumber = proposalNumber;
	}

	public String getProductSubCode() {
		return productSubCode;
	}

	public void setProductSubCode(String productSubCode) {
		this.productSubCode = productSubCode;
	}

	public String getProposalType() {
		return proposalType;
	}

	public void setProposalType(String proposalType) {
		this.proposalType = proposalType;
	}
	public ArrayList<VehicleArray> getVehicleArray() {
		return vehicleArray;
	}
	public void setVehicleArray(ArrayList<VehicleArray> vehicleArray) {
		this.vehicleArray = vehicleArray;
	}
	public String getPremium() {
		return premium;
	}
	public void setPremium(String premium) {
		this.premium = premium;
	}
	public PriceDetails_ getPriceDetails() {
		return priceDetails;
	}
	public void setPriceDetails(PriceDetails_ priceDetails) {
		this.priceDetails = priceDetails;
	}
	
	
}
