/*
 * Holds one occupation entry, a code and a description, and implements Parcelable for passing
 * through an Android Parcel. writeToParcel writes the code then the description, and CREATOR
 * rebuilds the object through the protected constructor, which reads them in that order.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

import android.os.Parcel;
import android.os.Parcelable;

public class OccupationArray implements Parcelable {

    public static final Creator<OccupationArray> CREATOR = new Creator<OccupationArray>() {
        @Override
        public OccupationArray createFromParcel(Parcel in) {
            return new OccupationArray(in);
        }

        @Override
        public OccupationArray[] newArray(int size) {
            return new OccupationArray[size];
        }
    };

    private String occupationCode;
    private String occupationDescription;

    /**
     * Leaves both fields null until the setters run.
     */
    public OccupationArray() {
    }

    public String getOccupationCode() {
        return occupationCode;
    }

    public String getOccupationDescription() {
        return occupationDescription;
    }

    public void setOccupationCode(String occupationCode) {
        this.occupationCode = occupationCode;
    }

    public void setOccupationDescription(String occupationDescription) {
        this.occupationDescription = occupationDescription;
    }

    /**
     * Reads by position, so this order must match writeToParcel; reordering only one side swaps
     * the two values.
     */
    protected OccupationArray(Parcel in) {
        occupationCode = in.readString();
        occupationDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(occupationCode);
        dest.writeString(occupationDescription);
    }
}
