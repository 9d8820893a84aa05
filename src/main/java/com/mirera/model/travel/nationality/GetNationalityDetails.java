/*
 * Holds one nationality code and its description. Simple XML fills the pair from the response, and
 * Android passes it between components as a Parcelable. The parcel constructor reads the two
 * strings in the same order that writeToParcel writes them.
 */
package com.mirera.model.travel.nationality;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;

public class GetNationalityDetails implements Parcelable {

    @Element(name = "nationalityCode", required = false)
    String nationalityCode;
    @Element(name = "nationalityDescription", required = false)
    String nationalityDescription;

    public GetNationalityDetails() {
    }

    /**
     * The read order must match writeToParcel: code first, then description. Swapping one side
     * would silently exchange the two values.
     */
    protected GetNationalityDetails(Parcel in) {
        nationalityCode = in.readString();
        nationalityDescription = in.readString();
    }

    /**
     * Lets Android rebuild single instances and typed arrays of this class from a parcel.
     */
    public static final Creator<GetNationalityDetails> CREATOR = new Creator<GetNationalityDetails>() {
        @Override
        public GetNationalityDetails createFromParcel(Parcel in) {
            return new GetNationalityDetails(in);
        }

        @Override
        public GetNationalityDetails[] newArray(int size) {
            return new GetNationalityDetails[size];
        }
    };

    public String getNationalityCode() {
        return nationalityCode;
    }
    public String getNationalityDescription() {
        return nationalityDescription;
    }
    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }
    public void setNationalityDescription(String nationalityDescription) {
        this.nationalityDescription = nationalityDescription;
    }


    @Override
    public int describeContents() {
        // Only plain strings are written, with no file descriptors, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(nationalityCode);
        parcel.writeString(nationalityDescription);
    }
}
