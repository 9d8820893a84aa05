/*
 * Holds one marital status entry as a code and description and implements Parcelable. CREATOR
 * passes the Parcel to the protected constructor, which reads the code and then the description,
 * mirroring the order writeToParcel writes them in; the default constructor leaves both null for
 * filling through the setters.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

import android.os.Parcel;
import android.os.Parcelable;

public class MaritalStatus implements Parcelable {

    public static final Creator<MaritalStatus> CREATOR = new Creator<MaritalStatus>() {
        @Override
        public MaritalStatus createFromParcel(Parcel in) {
            return new MaritalStatus(in);
        }

        @Override
        public MaritalStatus[] newArray(int size) {
            return new MaritalStatus[size];
        }
    };

    private String maritalStatusCode;
    private String maritalStatusDescription;

    public MaritalStatus() {
    }

    public String getMaritalStatusCode() {
        return maritalStatusCode;
    }

    public void setMaritalStatusCode(String maritalStatusCode) {
        this.maritalStatusCode = maritalStatusCode;
    }

    public String getMaritalStatusDescription() {
        return maritalStatusDescription;
    }

    public void setMaritalStatusDescription(String maritalStatusDescription) {
        this.maritalStatusDescription = maritalStatusDescription;
    }

    /**
     * Order must stay in step with writeToParcel, because the Parcel stores values by position,
     * not by name.
     */
    protected MaritalStatus(Parcel in) {
        maritalStatusCode = in.readString();
        maritalStatusDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(maritalStatusCode);
        dest.writeString(maritalStatusDescription);
    }
}
