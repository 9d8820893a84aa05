/*
 * Holds one road conviction entry as a code and description and implements Parcelable. CREATOR
 * hands a Parcel to the protected constructor, which reads the code then the description, matching
 * the order writeToParcel writes them; a public no-argument constructor leaves both null for
 * filling through setters.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

import android.os.Parcel;
import android.os.Parcelable;

public class RoadConvictionArray implements Parcelable {

    public static final Creator<RoadConvictionArray> CREATOR = new Creator<RoadConvictionArray>() {
        @Override
        public RoadConvictionArray createFromParcel(Parcel in) {
            return new RoadConvictionArray(in);
        }

        @Override
        public RoadConvictionArray[] newArray(int size) {
            return new RoadConvictionArray[size];
        }
    };

    private String roadConvictionCode;
    private String roadConvictionDescription;

    public RoadConvictionArray() {
    }

    public String getRoadConvictionCode() {
        return roadConvictionCode;
    }

    public String getRoadConvictionDescription() {
        return roadConvictionDescription;
    }

    public void setRoadConvictionCode(String roadConvictionCode) {
        this.roadConvictionCode = roadConvictionCode;
    }

    public void setRoadConvictionDescription(String roadConvictionDescription) {
        this.roadConvictionDescription = roadConvictionDescription;
    }

    /**
     * Parcel data has no field names, so this read order and the write order below must change
     * together.
     */
    protected RoadConvictionArray(Parcel in) {
        roadConvictionCode = in.readString();
        roadConvictionDescription = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roadConvictionCode);
        dest.writeString(roadConvictionDescription);
    }
}
