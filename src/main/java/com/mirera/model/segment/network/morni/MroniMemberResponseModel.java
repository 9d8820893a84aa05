/*
 * Carries the membershipID value from the member-ID response and lets it pass between Android
 * components as a Parcelable. Gson fills id from the JSON. writeToParcel writes only id, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads that one string back.
 */
package com.mirera.model.segment.network.morni;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.MorniBaseResponse;

public class MroniMemberResponseModel extends MorniBaseResponse implements Parcelable {

    @SerializedName("membershipID")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads back the single string that writeToParcel writes. Any field added to one side must be
     * added to the other in the same position, because a Parcel is read in sequence.
     */
    protected MroniMemberResponseModel(Parcel in) {
        id = in.readString();
    }

    public static final Creator<MroniMemberResponseModel> CREATOR = new Creator<MroniMemberResponseModel>() {
        @Override
        public MroniMemberResponseModel createFromParcel(Parcel in) {
            return new MroniMemberResponseModel(in);
        }

        @Override
        public MroniMemberResponseModel[] newArray(int size) {
            return new MroniMemberResponseModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
