/*
 * Carries the option lists for the driver spinners (education, occupation, marital status,
 * children, medical condition, road conviction, licensed country and driver usage) in one object
 * that can travel through a Parcel. Setters store the caller's lists, and getters hand back the
 * same references. writeToParcel and the Parcel constructor both walk the eight lists in one fixed
 * order, and each list is rebuilt through its element type's CREATOR. That order is the contract
 * between the two methods, so a field added to one must be added at the same position in the
 * other.
 */
package com.mirera.MotorInsurance.moterApiModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverUsagesPr;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.EducationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.HowManyChildren;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MaritalStatus;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MedicalCondition;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.RoadConvictionArray;

import java.util.ArrayList;

public class SpinnerDriverModel implements Parcelable {

    private ArrayList<EducationArray> educationArrayList;
    private ArrayList<OccupationArray> occupationArrayList;
    private ArrayList<MaritalStatus> maritalStatusArrayList;
    private ArrayList<HowManyChildren> childrenArrayList;
    private ArrayList<MedicalCondition> medicalConditionArrayList;
    private ArrayList<RoadConvictionArray> roadConvictionArrayList;
    private ArrayList<LicensedCountryArray> licensedCountryList;
    private ArrayList<DriverUsagesPr> driverUsagesPrArrayList;

    /**
     * Leaves every list null until its setter runs; code that reads a list must allow for null.
     */
    public SpinnerDriverModel() {
    }

    /**
     * The getters return the stored list itself, so changes made through it reach this model.
     */
    public ArrayList<DriverUsagesPr> getDriverUsagesPrArrayList() {
        return driverUsagesPrArrayList;
    }

    /**
     * Stores the reference directly without copying, so the caller and this model share the list.
     */
    public void setDriverUsagesPrArrayList(ArrayList<DriverUsagesPr> driverUsagesPrArrayList) {
        this.driverUsagesPrArrayList = driverUsagesPrArrayList;
    }

    public ArrayList<LicensedCountryArray> getLicensedCountryList() {
        return licensedCountryList;
    }

    public void setLicensedCountryList(ArrayList<LicensedCountryArray> licensedCountryList) {
        this.licensedCountryList = licensedCountryList;
    }

    public ArrayList<RoadConvictionArray> getRoadConvictionArrayList() {
        return roadConvictionArrayList;
    }

    public void setRoadConvictionArrayList(ArrayList<RoadConvictionArray> roadConvictionArrayList) {
        this.roadConvictionArrayList = roadConvictionArrayList;
    }

    public ArrayList<EducationArray> getEducationArrayList() {
        return educationArrayList;
    }

    public void setEducationArrayList(ArrayList<EducationArray> educationArrayList) {
        this.educationArrayList = educationArrayList;
    }

    public ArrayList<OccupationArray> getOccupationArrayList() {
        return occupationArrayList;
    }

    public void setOccupationArrayList(ArrayList<OccupationArray> occupationArrayList) {
        this.occupationArrayList = occupationArrayList;
    }

    public ArrayList<MaritalStatus> getMaritalStatusArrayList() {
        return maritalStatusArrayList;
    }

    public void setMaritalStatusArrayList(ArrayList<MaritalStatus> maritalStatusArrayList) {
        this.maritalStatusArrayList = maritalStatusArrayList;
    }

    public ArrayList<HowManyChildren> getChildrenArrayList() {
        return childrenArrayList;
    }

    public void setChildrenArrayList(ArrayList<HowManyChildren> childrenArrayList) {
        this.childrenArrayList = childrenArrayList;
    }

    public ArrayList<MedicalCondition> getMedicalConditionArrayList() {
        return medicalConditionArrayList;
    }

    public void setMedicalConditionArrayList(ArrayList<MedicalCondition> medicalConditionArrayList) {
        this.medicalConditionArrayList = medicalConditionArrayList;
    }

    /**
     * Reads the lists in exactly the order writeToParcel writes them. If the orders differ, each
     * list is decoded with the wrong CREATOR and the data is misread. A list that was null when
     * written is restored as null.
     */
    protected SpinnerDriverModel(Parcel in) {
        this.educationArrayList = in.createTypedArrayList(EducationArray.CREATOR);
        this.occupationArrayList = in.createTypedArrayList(OccupationArray.CREATOR);
        this.maritalStatusArrayList = in.createTypedArrayList(MaritalStatus.CREATOR);
        this.childrenArrayList = in.createTypedArrayList(HowManyChildren.CREATOR);
        this.medicalConditionArrayList = in.createTypedArrayList(MedicalCondition.CREATOR);
        this.roadConvictionArrayList = in.createTypedArrayList(RoadConvictionArray.CREATOR);
        this.licensedCountryList = in.createTypedArrayList(LicensedCountryArray.CREATOR);
        this.driverUsagesPrArrayList = in.createTypedArrayList(DriverUsagesPr.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor that reads the Parcel. writeTypedList also handles
        // a null list, so a partly filled model can still be parcelled.
        dest.writeTypedList(this.educationArrayList);
        dest.writeTypedList(this.occupationArrayList);
        dest.writeTypedList(this.maritalStatusArrayList);
        dest.writeTypedList(this.childrenArrayList);
        dest.writeTypedList(this.medicalConditionArrayList);
        dest.writeTypedList(this.roadConvictionArrayList);
        dest.writeTypedList(this.licensedCountryList);
        dest.writeTypedList(this.driverUsagesPrArrayList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the lists holds file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its name, CREATOR, to rebuild the model from a Parcel, for
     * example when it is passed between activities in an Intent extra. newArray builds typed
     * arrays that the platform fills later.
     */
    public static final Creator<SpinnerDriverModel> CREATOR = new Creator<SpinnerDriverModel>() {
        @Override
        public SpinnerDriverModel createFromParcel(Parcel source) {
            return new SpinnerDriverModel(source);
        }

        @Override
        public SpinnerDriverModel[] newArray(int size) {
            return new SpinnerDriverModel[size];
        }
    };
}
