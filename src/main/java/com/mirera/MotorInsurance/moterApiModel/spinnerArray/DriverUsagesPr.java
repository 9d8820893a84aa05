/*
 * Holds a driver usage code and description, can be passed through an Android Parcel, and maps its
 * code to a DriverPercentage value. Parceling writes and reads the two strings in the same order,
 * code then description, through writeToParcel and the protected Parcel constructor that CREATOR
 * calls.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.utils.constant.DriverPercentage;

public class DriverUsagesPr implements Parcelable {

    public static final Creator<DriverUsagesPr> CREATOR = new Creator<DriverUsagesPr>() {
        @Override
        public DriverUsagesPr createFromParcel(Parcel in) {
            return new DriverUsagesPr(in);
        }

        @Override
        public DriverUsagesPr[] newArray(int size) {
            return new DriverUsagesPr[size];
        }
    };

    private String driverUsageCode;
    private String driverUsageDescription;

    public DriverUsagesPr() {
    }

    public String getDriverUsageCode() {
        return driverUsageCode;
    }

    public void setDriverUsageCode(String driverUsageCode) {
        this.driverUsageCode = driverUsageCode;
    }

    public String getDriverUsageDescription() {
        return driverUsageDescription;
    }

    public void setDriverUsageDescription(String driverUsageDescription) {
        this.driverUsageDescription = driverUsageDescription;
    }

    /**
     * Matches the exact code text: "50" gives FIFTY, while " 50", "050" or any unlisted code falls
     * to ZERO; a null code throws NullPointerException because a switch on a String calls its
     * hashCode.
     */
    public DriverPercentage extractDriverPercentage() {
        switch (this.driverUsageCode) {
            case "25":
                return DriverPercentage.TWENTY_FIVE;
            case "50":
                return DriverPercentage.FIFTY;
            case "75":
                return DriverPercentage.SEVENTY_FIVE;
            case "100":
                return DriverPercentage.HUNDRED;
            default:
                return DriverPercentage.ZERO;
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing the order on one side alone
     * would swap code and description.
     */
    protected DriverUsagesPr(Parcel in) {
        driverUsageCode = in.readString();
        driverUsageDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverUsageCode);
        dest.writeString(driverUsageDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
