/*
 * Holds one licensed-country entry, a code and a description, and implements Parcelable so it can
 * be written into and rebuilt from an Android Parcel. writeToParcel and the protected Parcel
 * constructor, reached through CREATOR, handle the two strings in the same order, code first.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

import android.os.Parcel;
import android.os.Parcelable;

public class LicensedCountryArray implements Parcelable {

    public static final Creator<LicensedCountryArray> CREATOR = new Creator<LicensedCountryArray>() {
        @Override
        public LicensedCountryArray createFromParcel(Parcel in) {
            return new LicensedCountryArray(in);
        }

        @Override
        public LicensedCountryArray[] newArray(int size) {
            return new LicensedCountryArray[size];
        }
    };

    private String licensedCountryCode;
    private String licensedCountryDescription;

    public LicensedCountryArray() {
    }

    public String getLicensedCountryCode() {
        return licensedCountryCode;
    }

    public String getLicensedCountryDescription() {
        return licensedCountryDescription;
    }

    public void setLicensedCountryCode(String licensedCountryCode) {
        this.licensedCountryCode = licensedCountryCode;
    }

    public void setLicensedCountryDescription(String licensedCountryDescription) {
        this.licensedCountryDescription = licensedCountryDescription;
    }

    /**
     * Reads must follow the write order exactly; Parcel values carry no field names, so a mismatch
     * swaps code and description silently.
     */
    protected LicensedCountryArray(Parcel in) {
        licensedCountryCode = in.readString();
        licensedCountryDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(licensedCountryCode);
        dest.writeString(licensedCountryDescription);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor or other special object.
        return 0;
    }
}
