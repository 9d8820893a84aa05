/*
 * Holds one medical condition entry, a code and a description, and implements Parcelable so it can
 * be passed in an Android Parcel. The two strings go out in writeToParcel and come back in the
 * protected constructor, reached through CREATOR, in the same order: code first, then description.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

import android.os.Parcel;
import android.os.Parcelable;

public class MedicalCondition implements Parcelable {

    public static final Creator<MedicalCondition> CREATOR = new Creator<MedicalCondition>() {
        @Override
        public MedicalCondition createFromParcel(Parcel in) {
            return new MedicalCondition(in);
        }

        @Override
        public MedicalCondition[] newArray(int size) {
            return new MedicalCondition[size];
        }
    };

    private String medicalConditionsCode;
    private String medicalConditionsDescription;

    public MedicalCondition() {
    }

    public String getMedicalConditionsCode() {
        return medicalConditionsCode;
    }

    public void setMedicalConditionsCode(String medicalConditionsCode) {
        this.medicalConditionsCode = medicalConditionsCode;
    }

    public String getMedicalConditionsDescription() {
        return medicalConditionsDescription;
    }

    public void setMedicalConditionsDescription(String medicalConditionsDescription) {
        this.medicalConditionsDescription = medicalConditionsDescription;
    }

    /**
     * A null written by writeString reads back as null here, so an unset field stays null after
     * the round trip.
     */
    protected MedicalCondition(Parcel in) {
        medicalConditionsCode = in.readString();
        medicalConditionsDescription = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero signals that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medicalConditionsCode);
        dest.writeString(medicalConditionsDescription);
    }
}
