/*
 * Holds four strings for one licence experience entry and lets Android pass it between components
 * in a Parcel. writeToParcel writes the fields in a fixed order. The protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

import android.os.Parcel;
import android.os.Parcelable;

public class licenseExperienceArray implements Parcelable {


    String countryCode,countryLicenseDurationCode,countryLicenseDurationName,countryName;

    public licenseExperienceArray(){

    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryLicenseDurationCode() {
        return countryLicenseDurationCode;
    }

    public void setCountryLicenseDurationCode(String countryLicenseDurationCode) {
        this.countryLicenseDurationCode = countryLicenseDurationCode;
    }

    public String getCountryLicenseDurationName() {
        return countryLicenseDurationName;
    }

    public void setCountryLicenseDurationName(String countryLicenseDurationName) {
        this.countryLicenseDurationName = countryLicenseDurationName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; adding or reordering a
     * field needs the same change in both places, or values land in the wrong fields.
     */
    protected licenseExperienceArray(Parcel in) {
        countryCode = in.readString();
        countryLicenseDurationCode = in.readString();
        countryLicenseDurationName = in.readString();
        countryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(countryLicenseDurationCode);
        dest.writeString(countryLicenseDurationName);
        dest.writeString(countryName);
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<licenseExperienceArray> CREATOR = new Creator<licenseExperienceArray>() {
        @Override
        public licenseExperienceArray createFromParcel(Parcel in) {
            return new licenseExperienceArray(in);
        }

        @Override
        public licenseExperienceArray[] newArray(int size) {
            return new licenseExperienceArray[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
