/*
 * One entry of the services list in the services-details reply. Gson fills it from the keys
 * mainServiceId, serviceIdDetails, serviceName and serviceDesc, and it moves between Android
 * components as a Parcelable. getServiceNameForMorni reduces the display name to one of four fixed
 * labels or an empty string.
 */
package com.mirera.model.segment.network.rsa;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RsaServiceItems implements Parcelable {

    @SerializedName("mainServiceId")
    private String mainServiceID;
    @SerializedName("serviceIdDetails")
    private String serviceIdDetails;
    @SerializedName("serviceName")
    private String name;
    @SerializedName("serviceDesc")
    private String desc;

    public String getMainServiceID() {
        return mainServiceID;
    }

    public void setMainServiceID(String mainServiceID) {
        this.mainServiceID = mainServiceID;
    }

    public String getServiceIdDetails() {
        return serviceIdDetails;
    }

    public void setServiceIdDetails(String serviceIdDetails) {
        this.serviceIdDetails = serviceIdDetails;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The match is exact, so case and spacing count. Each label is reached from its English
     * spelling or from one Arabic-script spelling. For example, "Tire" returns "Tire", while
     * "tire" or any unlisted name falls through to the empty string.
     */
    public String getServiceNameForMorni() {
        // This guard is needed because switching on a null String throws a NullPointerException;
        // null and empty both return an empty string.
        if (TextUtils.isEmpty(this.name)) return "";
        switch (this.name) {
            case "وقود":
            case "Gas":
                return "Gas";
            case "إطارات":
            case "Tire":
                return "Tire";
            case "بطارية":
            case "Battery":
                return "Battery";
            case "سطحة":
            case "Regular Tow":
                return "Regular Tow";
        }
        return "";
    }

    public static final Creator<RsaServiceItems> CREATOR = new Creator<RsaServiceItems>() {
        @Override
        public RsaServiceItems createFromParcel(Parcel in) {
            return new RsaServiceItems(in);
        }

        @Override
        public RsaServiceItems[] newArray(int size) {
            return new RsaServiceItems[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes, so any added field must take the same
     * position in both methods.
     */
    protected RsaServiceItems(Parcel in) {
        mainServiceID = in.readString();
        serviceIdDetails = in.readString();
        name = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainServiceID);
        dest.writeString(serviceIdDetails);
        dest.writeString(name);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
