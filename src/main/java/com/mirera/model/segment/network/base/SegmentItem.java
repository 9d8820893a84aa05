package com.mirera.model.segment.network.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirera.R;
import com.mirera.utils.AppConstant;

/**
 * Gson fills fields directly without calling setters, so after parsing, the int counts and
 * localType keep their defaults until updateRedeemMapping or setMorniStatus runs.
 */
public class SegmentItem implements Parcelable {
    @Expose
    @SerializedName("serviceCode")
    private int code;
    @Expose
    @SerializedName("serviceName")
    private String name;
    @Expose
    @SerializedName("serviceImage")
    private String imageURL;
    /**
     * Not mapped from the response; stays this drawable until setImageResourceID replaces it.
     */
    private int imageResourceID = R.drawable.policy_claims;
    @Expose
    @SerializedName("serviceType")
    private String type;
    @Expose
    @SerializedName("serviceText")
    private String description;
    @Expose
    @SerializedName("morni")
    private String morniStatus;
    @Expose
    @SerializedName("allowedNumber")
    private String allowedCountFromServer;
    @Expose
    @SerializedName("validityPeriod")
    private String validityPeriod;
    @Expose
    @SerializedName("used")
    private String usedCountFromServer;

    private String localType;
    private int allowedRequestCount;
    private int usedRequestCount;

    public SegmentItem() {
    }

    /**
     * Counts go through the setters so the int counts are parsed here too; morniStatus is not set,
     * so localType stays null.
     */
    public SegmentItem(String name, String imageURL, String type, String allowedCountFromServer, String usedCountFromServer, String description) {
        this.name = name;
        this.imageURL = imageURL;
        this.type = type;
        this.description = description;
        setAllowedCountFromServer(allowedCountFromServer);
        setUsedCountFromServer(usedCountFromServer);
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return Y if service is Morni Based service , N for otherwise
     */
    public String getMorniStatus() {
        return morniStatus;
    }

    /**
     * @param morniStatus Y if service is Morni Based service , N for otherwise
     */
    public void setMorniStatus(String morniStatus) {
        this.morniStatus = morniStatus;
        // localType is kept in step only through this setter; assigning morniStatus any other way
        // leaves it stale.
        updateLocalTypeMapping();
    }


    public String getAllowedCountFromServer() {
        return allowedCountFromServer;
    }

    /**
     * update redeem count from server for both allowed and used count
     *
     * @param allowedCountFromServer allowed redeem count string
     * @param usedCountFromServer    used redeem count string
     */
    public void updateRedeemMapping(String allowedCountFromServer, String usedCountFromServer) {
        setAllowedCountFromServer(allowedCountFromServer);
        setUsedCountFromServer(usedCountFromServer);
    }

    /**
     * @param allowedCountFromServer num of allowed server count and update redeem number
     */
    public void setAllowedCountFromServer(String allowedCountFromServer) {
        this.allowedCountFromServer = allowedCountFromServer;
        // A null or empty string leaves allowedRequestCount unchanged; "3" sets it to 3; a
        // non-numeric string throws NumberFormatException.
        if (!TextUtils.isEmpty(allowedCountFromServer))
            setAllowedRequestCount(Integer.parseInt(allowedCountFromServer));
    }

    public String getUsedCountFromServer() {
        return usedCountFromServer;
    }

    /**
     * @param usedCountFromServer used  count of allowed server count and update redeem number
     */
    public void setUsedCountFromServer(String usedCountFromServer) {
        this.usedCountFromServer = usedCountFromServer;
        // A null or empty string leaves usedRequestCount unchanged; a non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(usedCountFromServer))
            setUsedRequestCount(Integer.parseInt(usedCountFromServer));
    }

    /**
     * get number of request allowed
     *
     * @return num of allowed
     */
    public int getAllowedRequestCount() {
        return allowedRequestCount;
    }

    /**
     * set the number of allowed redeem count
     *
     * @param allowedRequestCount allowed value
     */
    public void setAllowedRequestCount(int allowedRequestCount) {
        this.allowedRequestCount = allowedRequestCount;
    }

    /**
     * @return used value of redeem count
     */
    public int getUsedRequestCount() {
        return usedRequestCount;
    }

    /**
     * set the number of used allowed redeem count
     *
     * @param usedRequestCount used value
     */
    public void setUsedRequestCount(int usedRequestCount) {
        this.usedRequestCount = usedRequestCount;
    }

    /**
     * @return validity period
     */
    public String getValidityPeriod() {
        return validityPeriod;
    }

    /**
     * @param validityPeriod validity period
     */
    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    /**
     * @return local resource ID of the image mapping
     */
    public int getImageResourceID() {
        return imageResourceID;
    }

    /**
     * @param imageResourceID updated drawable local resource ID
     */
    public void setImageResourceID(int imageResourceID) {
        this.imageResourceID = imageResourceID;
    }

    /**
     * @return mapped local String type
     */
    public String getLocalType() {
        return localType;
    }

    /**
     * @param localType mapped local String type
     */
    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public boolean isMorniService() {
        if (TextUtils.isEmpty(morniStatus))
            return false;
        // Case-insensitive, so "y" and "Y" both count; "N", null and empty do not.
        return morniStatus.toLowerCase().contentEquals("Y".toLowerCase());
    }

    private void updateLocalTypeMapping() {
        // localType only ever takes one of these two values here.
        if (isMorniService()) { // 'Y'
            localType = "local_morni";
        } else {
            localType = "local_unknown";
        }
    }

    /**
     * @return true if allowed count is not zero and allowed count and used count are not equal
     */
    public boolean allowRedeemAction() {
        // For example, allowed 3 and used 1 gives true, allowed 3 and used 3 gives false, and
        // allowed 0 always gives false.
        return allowedRequestCount != 0 && allowedRequestCount != usedRequestCount;
    }

    /**
     * @return num of un used request
     */
    public int calculateRemainingRequest() {
        // For example, allowed 5 and used 2 leaves 3.
        return (allowedRequestCount - usedRequestCount);
    }

    /**
     * Check if the service is RSA Service
     *
     * @return true if it's RSA Service
     */
    public boolean isRSAService() {
        // Matches the whole name, ignoring case, against the English or the Arabic constant;
        // serviceCode plays no part.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_RSA_ENGLISH_LOCALE.toLowerCase()) ||
                name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_RSA_ARABIC_LOCALE.toLowerCase());

    }

    /**
     * Check if the service is MVPI Service
     *
     * @return true if it's MVPI Service
     */
    public boolean isMVPIService() {
        // Same whole-name match as isRSAService, against the MVPI constants.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_MVPI_ENGLISH_LOCALE.toLowerCase()) ||
                name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_MVPI_ARABIC_LOCALE.toLowerCase());

    }

    /**
     * Check if the service is E2E Service
     *
     * @return true if it's End To End Service
     */
    public boolean isEndToEndClaimService() {
        // Same whole-name match as isRSAService, against the end-to-end claim constants.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_END_TO_END_CLAIM_ENGLISH_LOCALE.toLowerCase()) ||
                name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_END_TO_END_CLAIM_ARABIC_LOCALE.toLowerCase());
    }

    /**
     * Check if the service is FREE Car Maintenance Service
     *
     * @return true if it's Free car maintenance service
     */
    public boolean isFreeCarMaintenanceService() {
        // Same whole-name match as isRSAService, against the free car maintenance constants.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_FREE_CAR_MAINTENANCE_ENGLISH_LOCALE.toLowerCase()) ||
                name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_FREE_CAR_MAINTENANCE_ARABIC_LOCALE.toLowerCase());
    }


    /**
     * Read order must mirror writeToParcel field for field; the derived counts and localType are
     * carried over as-is rather than recomputed.
     */
    protected SegmentItem(Parcel in) {
        code = in.readInt();
        name = in.readString();
        imageURL = in.readString();
        type = in.readString();
        description = in.readString();
        morniStatus = in.readString();
        allowedCountFromServer = in.readString();
        validityPeriod = in.readString();
        usedCountFromServer = in.readString();
        imageResourceID = in.readInt();
        localType = in.readString();
        allowedRequestCount = in.readInt();
        usedRequestCount = in.readInt();

    }

    public static final Creator<SegmentItem> CREATOR = new Creator<SegmentItem>() {
        @Override
        public SegmentItem createFromParcel(Parcel in) {
            return new SegmentItem(in);
        }

        @Override
        public SegmentItem[] newArray(int size) {
            return new SegmentItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a read in the same position in the Parcel constructor.
        dest.writeInt(code);
        dest.writeString(name);
        dest.writeString(imageURL);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(morniStatus);
        dest.writeString(allowedCountFromServer);
        dest.writeString(validityPeriod);
        dest.writeString(usedCountFromServer);
        dest.writeInt(imageResourceID);
        dest.writeString(localType);
        dest.writeInt(allowedRequestCount);
        dest.writeInt(usedRequestCount);
    }
}
