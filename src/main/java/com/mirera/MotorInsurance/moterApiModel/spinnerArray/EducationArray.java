/*
 * Holds one education entry, a code and a description, and implements Parcelable so it can travel
 * inside an Android Parcel. CREATOR rebuilds an instance through the protected Parcel constructor,
 * which reads the strings in the order writeToParcel wrote them.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

import android.os.Parcel;
import android.os.Parcelable;

public class EducationArray implements Parcelable {

    public static final Creator<EducationArray> CREATOR = new Creator<EducationArray>() {
        @Override
        public EducationArray createFromParcel(Parcel in) {
            return new EducationArray(in);
        }

        @Override
        public EducationArray[] newArray(int size) {
            return new EducationArray[size];
        }
    };
    /**
     * Both fields are public as well as having accessors, so other code can change them without
     * the setters.
     */
    public String educationDescription;
    public String educationCode;

    public EducationArray() {
    }

    public String getEducationCode() {
        return educationCode;
    }

    public void setEducationCode(String educationCode) {
        this.educationCode = educationCode;
    }

    public String getEducationDescription() {
        return educationDescription;
    }

    public void setEducationDescription(String educationDescription) {
        this.educationDescription = educationDescription;
    }

    /**
     * Order here is code then description, unlike the field declarations; it must match
     * writeToParcel.
     */
    protected EducationArray(Parcel in) {
        educationCode = in.readString();
        educationDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(educationCode);
        dest.writeString(educationDescription);
    }
}
