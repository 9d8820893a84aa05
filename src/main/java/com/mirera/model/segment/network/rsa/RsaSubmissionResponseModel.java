/*
 * Result of a request submission, filled by Gson from the object under createRSARequestOutput and
 * carried between Android components as a Parcelable. It extends MorniBaseResponse and adds
 * fifteen string fields: the created request's id and reference number, pickup and drop-off
 * coordinates and addresses, creation time, service id and names, and customer name and phone.
 * Gson sets the fields directly by their annotated keys. The Parcel constructor and writeToParcel
 * move the same fifteen fields in declaration order, and CREATOR relies on that order to rebuild
 * an instance.
 */
package com.mirera.model.segment.network.rsa;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.MorniBaseResponse;

public class RsaSubmissionResponseModel extends MorniBaseResponse implements Parcelable {
    @SerializedName("id")
    private String id;
    /**
     * Pickup coordinates come back under the same keys the submission request sends. They stay
     * strings, with no numeric parsing here.
     */
    @SerializedName("pick_up_lat")
    private String pickUpLatitude;
    @SerializedName("pick_up_lng")
    private String pickUpLongitude;
    @SerializedName("pick_up_location")
    private String pickUpLocationAddress;
    @SerializedName("drop_off_lat")
    private String dropOffLatitude;
    @SerializedName("drop_off_lng")
    private String dropOffLongitude;
    @SerializedName("drop_off_location")
    private String dropOffLocationAddress;
    /**
     * Holds the created_at text as received; it is not parsed into a date here.
     */
    @SerializedName("created_at")
    private String createAt;
    @SerializedName("service_id")
    private String serviceID;
    /**
     * Three name fields come from separate keys (service_name, service_name_ar and
     * service_name_en) and are stored independently; none is derived from another.
     */
    @SerializedName("service_name")
    private String serviceName;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_phone_number")
    private String customerPhoneNumber;
    @SerializedName("reference_number")
    private String referenceNumber;
    @SerializedName("service_name_ar")
    private String serviceNameAr;
    @SerializedName("service_name_en")
    private String serviceNameEn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPickUpLatitude() {
        return pickUpLatitude;
    }

    public void setPickUpLatitude(String pickUpLatitude) {
        this.pickUpLatitude = pickUpLatitude;
    }

    public String getPickUpLongitude() {
        return pickUpLongitude;
    }

    public void setPickUpLongitude(String pickUpLongitude) {
        this.pickUpLongitude = pickUpLongitude;
    }

    public String getPickUpLocationAddress() {
        return pickUpLocationAddress;
    }

    public void setPickUpLocationAddress(String pickUpLocationAddress) {
        this.pickUpLocationAddress = pickUpLocationAddress;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getServiceNameAr() {
        return serviceNameAr;
    }

    public void setServiceNameAr(String serviceNameAr) {
        this.serviceNameAr = serviceNameAr;
    }

    public String getServiceNameEn() {
        return serviceNameEn;
    }

    public void setServiceNameEn(String serviceNameEn) {
        this.serviceNameEn = serviceNameEn;
    }

    /**
     * The Android framework looks up this static field to rebuild instances from a Parcel.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<RsaSubmissionResponseModel> CREATOR = new Creator<RsaSubmissionResponseModel>() {
        @Override
        public RsaSubmissionResponseModel createFromParcel(Parcel in) {
            return new RsaSubmissionResponseModel(in);
        }

        @Override
        public RsaSubmissionResponseModel[] newArray(int size) {
            return new RsaSubmissionResponseModel[size];
        }
    };

    /**
     * super() runs the no-argument MorniBaseResponse constructor, then the fields declared in this
     * class are restored. Each readString must keep the same position as its writeString in
     * writeToParcel. For example, adding a field after id in one method but not the other shifts
     * every later value, so pickUpLatitude would receive the pickup longitude.
     */
    protected RsaSubmissionResponseModel(Parcel in) {
        super();
        id = in.readString();
        pickUpLatitude = in.readString();
        pickUpLongitude = in.readString();
        pickUpLocationAddress = in.readString();
        dropOffLatitude = in.readString();
        dropOffLongitude = in.readString();
        dropOffLocationAddress = in.readString();
        createAt = in.readString();
        serviceID = in.readString();
        serviceName = in.readString();
        customerName = in.readString();
        customerPhoneNumber = in.readString();
        referenceNumber = in.readString();
        serviceNameAr = in.readString();
        serviceNameEn = in.readString();

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. writeString accepts null, which reads back as null,
     * and the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pickUpLatitude);
        dest.writeString(pickUpLongitude);
        dest.writeString(pickUpLocationAddress);
        dest.writeString(dropOffLatitude);
        dest.writeString(dropOffLongitude);
        dest.writeString(dropOffLocationAddress);
        dest.writeString(createAt);
        dest.writeString(serviceID);
        dest.writeString(serviceName);
        dest.writeString(customerName);
        dest.writeString(customerPhoneNumber);
        dest.writeString(referenceNumber);
        dest.writeString(serviceNameAr);
        dest.writeString(serviceNameEn);

    }
}
