/*
 * Gson body for creating a request: service id, customer phone number, pickup coordinates,
 * membership id and language, sent under snake_case keys such as pick_up_lat. It is built through
 * the six-argument constructor and wrapped in RsaSubmissionRequestMain before sending.
 */
package com.mirera.model.segment.network.rsa;

import com.google.gson.annotations.SerializedName;

public class RsaSubmissionRequestModel {


    @SerializedName("service_id")
    private String serviceID;
    @SerializedName("customer_phone_number")
    private String customerPhoneNumber;
    /**
     * Coordinates are kept and sent as strings, so the caller decides their text format. They use
     * the same pick_up_lat and pick_up_lng keys that RsaSubmissionResponseModel reads back.
     */
    @SerializedName("pick_up_lat")
    private String pickUpLatitude;
    @SerializedName("pick_up_lng")
    private String pickUpLongitude;
    @SerializedName("membership_id")
    private String membershipID;
    @SerializedName("lang")
    private String lang;

    /**
     * All six arguments are positional Strings, so swapping two of them, such as latitude and
     * longitude, still compiles; call sites must keep this order.
     */
    public RsaSubmissionRequestModel(String serviceID, String customerPhoneNumber, String pickUpLatitude, String pickUpLongitude, String membershipID, String lang) {
        this.serviceID = serviceID;
        this.customerPhoneNumber = customerPhoneNumber;
        this.pickUpLatitude = pickUpLatitude;
        this.pickUpLongitude = pickUpLongitude;
        this.membershipID = membershipID;
        this.lang = lang;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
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

    public String getMembershipID() {
        return membershipID;
    }

    public void setMembershipID(String membershipID) {
        this.membershipID = membershipID;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
