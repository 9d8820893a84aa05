/*
 * Groups five lists of spinnerArray entries for occupation, education, road conviction, licensed
 * country and bank details. The class declares no constructor, initializers or accessors, so every
 * list starts null and nothing in this class reads or writes it.
 */
package com.mirera.MotorInsurance.moterApiModel.addEditDriver;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.BanksDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.EducationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.RoadConvictionArray;

import java.util.ArrayList;

public class AddEditDriverModel {
	private ArrayList<OccupationArray> occupationDetailsList;
	private ArrayList<EducationArray> educationArrayList;
	private ArrayList<RoadConvictionArray> roadConvictionList;
	private ArrayList<LicensedCountryArray> licensedCountryList;
	private ArrayList<BanksDetailsArray> banksDetailsArrayList;
}
