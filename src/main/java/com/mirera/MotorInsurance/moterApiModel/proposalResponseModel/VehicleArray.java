package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

import java.util.ArrayList;

/**
 * One vehicle of a proposal: the feature groups that apply to it. The getter returns the stored
 * list itself.
 */
public class VehicleArray {

	private ArrayList<ApplicableFeatureGroup> applicableFeatureGroup;

	public ArrayList<ApplicableFeatureGroup> getApplicableFeatureGroup() {
		return applicableFeatureGroup;
	}
}
