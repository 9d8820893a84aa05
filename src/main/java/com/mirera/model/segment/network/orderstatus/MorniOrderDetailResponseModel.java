/*
 * Holds one order's details from the order-details response: pickup and drop-off coordinates with
 * address text, the creation time as a string, the service id and names, the customer's contact
 * details and a reference number. Gson fills the fields through their JSON keys. The Parcelable
 * methods let a parsed order move between Android components. writeToParcel and the Parcel
 * constructor move the fifteen fields declared here in one fixed order, and CREATOR is the entry
 * point that rebuilds the object.
 */
package com.mirera.model.segment.network.orderstatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.MorniBaseResponse;

public class MorniOrderDetailResponseModel extends MorniBaseResponse implements Parcelable {

    @SerializedName("id")
    private String id;

    /**
     * Pickup latitude is a primitive double. If the JSON lacks pick_up_lat, the field stays at
     * 0.0, which looks the same as a real zero coordinate; pick_up_lng behaves the same way.
     */
    @SerializedName("pick_up_lat")
    private double pickUpLatitude;

    @SerializedName("pick_up_lng")
    private double pickUpLongitude;

    @SerializedName("pick_up_location")
    private String pickUpLocationAddress;

    /**
     * Drop-off latitude follows the same rule as the pickup pair: a missing drop_off_lat or
     * drop_off_lng key leaves the value at 0.0.
     */
    @SerializedName("drop_off_lat")
    private double dropOffLatitude;

    @SerializedName("drop_off_lng")
    private double dropOffLongitude;

    @SerializedName("drop_off_location")
    private String dropOffLocationAddress;

    /**
     * Kept as the raw string from created_at. No date parsing happens in this class, so any
     * formatting or time-zone handling is left to the code that reads it.
     */
    @SerializedName("created_at")
    private String createAtDate;

    /**
     * Stored as a primitive int, so a missing service_id reads as 0 rather than null.
     */
    @SerializedName("service_id")
    private int serviceID;

    @SerializedName("service_name")
    private String serviceName;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_phone_number")
    private String customerPhoneNumber;

    @SerializedName("reference_number")
    private String referenceNumber;

    /**
     * service_name, service_name_ar and service_name_en are three separate keys, each stored as
     * received. This class does not choose between them by language.
     */
    @SerializedName("service_name_ar")
    private String serviceNameArabic;

    @SerializedName("service_name_en")
    private String serviceNameEnglish;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPickUpLatitude() {
        return pickUpLatitude;
    }

    public void setPickUpLatitude(double pickUpLatitude) {
        this.pickUpLatitude = pickUpLatitude;
    }

    public double getPickUpLongitude() {
        return pickUpLongitude;
    }

    public void setPickUpLongitude(double pickUpLongitude) {
        this.pickUpLongitude = pickUpLongitude;
    }

    public String getPickUpLocationAddress() {
        return pickUpLocationAddress;
    }

    public void setPickUpLocationAddress(String pickUpLocationAddress) {
        this.pickUpLocationAddress = pickUpLocationAddress;
    }

    public double getDropOffLatitude() {
        return dropOffLatitude;
    }

    public void setDropOffLatitude(double dropOffLatitude) {
        this.dropOffLatitude = dropOffLatitude;
    }

    public double getDropOffLongitude() {
        return dropOffLongitude;
    }

    public void setDropOffLongitude(double dropOffLongitude) {
        this.dropOffLongitude = dropOffLongitude;
    }

    public String getDropOffLocationAddress() {
        return dropOffLocationAddress;
    }

    public void setDropOffLocationAddress(String dropOffLocationAddress) {
        this.dropOffLocationAddress = dropOffLocationAddress;
    }

    public String getCreateAtDate() {
        return createAtDate;
    }

    public void setCreateAtDate(String createAtDate) {
        this.createAtDate = createAtDate;
    }

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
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

    public String getServiceNameArabic() {
        return serviceNameArabic;
    }

    public void setServiceNameArabic(String serviceNameArabic) {
        this.serviceNameArabic = serviceNameArabic;
    }

    public String getServiceNameEnglish() {
        return serviceNameEnglish;
    }

    public void setServiceNameEnglish(String serviceNameEnglish) {
        this.serviceNameEnglish = serviceNameEnglish;
    }


    /**
     * Must read the same types in the same order that writeToParcel writes them: a string, two
     * doubles, a string, two doubles, two strings, an int, then six strings. A Parcel carries no
     * field tags, so one missing or swapped read shifts every value read after it. For example,
     * reading serviceID before createAtDate would misalign the remaining seven fields.
     */
    protected MorniOrderDetailResponseModel(Parcel in) {
        id = in.readString();
        pickUpLatitude = in.readDouble();
        pickUpLongitude = in.readDouble();
        pickUpLocationAddress = in.readString();
        dropOffLatitude = in.readDouble();
        dropOffLongitude = in.readDouble();
        dropOffLocationAddress = in.readString();
        createAtDate = in.readString();
        serviceID = in.readInt();
        serviceName = in.readString();
        customerName = in.readString();
        customerPhoneNumber = in.readString();
        referenceNumber = in.readString();
        serviceNameArabic = in.readString();
        serviceNameEnglish = in.readString();
    }

    /**
     * Android finds CREATOR by name when it unparcels the object. createFromParcel hands the
     * Parcel to the constructor above, and newArray only allocates an empty typed array of the
     * requested size.
     */
    public static final Creator<MorniOrderDetailResponseModel> CREATOR = new Creator<MorniOrderDetailResponseModel>() {
        @Override
        public MorniOrderDetailResponseModel createFromParcel(Parcel in) {
            return new MorniOrderDetailResponseModel(in);
        }

        @Override
        public MorniOrderDetailResponseModel[] newArray(int size) {
            return new MorniOrderDetailResponseModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int argument is not used, so the layout is the same in every call. Parcel.writeString
     * records null strings, and readString returns them as null, so null address or name fields
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeDouble(pickUpLatitude);
        parcel.writeDouble(pickUpLongitude);
        parcel.writeString(pickUpLocationAddress);
        parcel.writeDouble(dropOffLatitude);
        parcel.writeDouble(dropOffLongitude);
        parcel.writeString(dropOffLocationAddress);
        parcel.writeString(createAtDate);
        parcel.writeInt(serviceID);
        parcel.writeString(serviceName);
        parcel.writeString(customerName);
        parcel.writeString(customerPhoneNumber);
        parcel.writeString(referenceNumber);
        parcel.writeString(serviceNameArabic);
        parcel.writeString(serviceNameEnglish);
    }
}
