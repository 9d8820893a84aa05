/*
 * Holds one child-count entry as a code and description string pair and implements Parcelable.
 * writeToParcel writes the code then the description, and CREATOR hands the Parcel to the
 * protected constructor, which reads them back in that same order; no values are validated.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

import android.os.Parcel;
import android.os.Parcelable;

public class HowManyChildren implements Parcelable {

    public static final Creator<HowManyChildren> CREATOR = new Creator<HowManyChildren>() {
        @Override
        public HowManyChildren createFromParcel(Parcel in) {
            return new HowManyChildren(in);
        }

        @Override
        public HowManyChildren[] newArray(int size) {
            return new HowManyChildren[size];
        }
    };

    private String childNumberListCode;
    private String childNumberListDescription;

    public HowManyChildren() {
    }

    public String getChildNumberListCode() {
        return childNumberListCode;
    }

    public void setChildNumberListCode(String childNumberListCode) {
        this.childNumberListCode = childNumberListCode;
    }

    public String getChildNumberListDescription() {
        return childNumberListDescription;
    }

    public void setChildNumberListDescription(String childNumberListDescription) {
        this.childNumberListDescription = childNumberListDescription;
    }

    /**
     * Each readString call pairs with the matching writeString in writeToParcel; adding a field
     * means adding it at the same position in both.
     */
    protected HowManyChildren(Parcel in) {
        childNumberListCode = in.readString();
        childNumberListDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childNumberListCode);
        dest.writeString(childNumberListDescription);
    }
}
