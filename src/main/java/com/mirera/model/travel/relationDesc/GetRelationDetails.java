/*
 * One relationship entry, holding a code and a description. It can be read from XML and can also
 * be passed between Android components as a Parcel. Parcel writing and reading handle the two
 * strings in the same fixed order, code then description; the CREATOR field rebuilds instances
 * from a Parcel or makes typed arrays.
 */
package com.mirera.model.travel.relationDesc;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;

public class GetRelationDetails implements Parcelable {

    @Element(name = "relationshipCode", required = false)
    String relationshipCode;
    @Element(name = "relationshipDescription", required = false)
    String relationshipDescription;

    /**
     * No-argument constructor for building an instance without a parcel, then filling it through
     * the setters or the XML field binding.
     */
    public GetRelationDetails() {
    }

    /**
     * Reads in the same order that writeToParcel writes; swapping either side would put the
     * description into the code field and the code into the description field. Null strings
     * survive the round trip.
     */
    protected GetRelationDetails(Parcel in) {
        relationshipCode = in.readString();
        relationshipDescription = in.readString();
    }

    public static final Creator<GetRelationDetails> CREATOR = new Creator<GetRelationDetails>() {
        @Override
        public GetRelationDetails createFromParcel(Parcel in) {
            return new GetRelationDetails(in);
        }

        @Override
        public GetRelationDetails[] newArray(int size) {
            return new GetRelationDetails[size];
        }
    };

    public String getRelationshipCode() {
        return relationshipCode;
    }

    public String getRelationshipDescription() {
        return relationshipDescription;
    }

    public void setRelationshipCode(String relationshipCode) {
        this.relationshipCode = relationshipCode;
    }

    public void setRelationshipDescription(String relationshipDescription) {
        this.relationshipDescription = relationshipDescription;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(relationshipCode);
        dest.writeString(relationshipDescription);
    }
}
