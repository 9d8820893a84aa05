/*
 * Holds one driver's details for a motor insurance form as plain fields, mostly strings, with a
 * getter and a setter for each. An instance is built from explicit values through the public
 * constructor or rebuilt from an android.os.Parcel through the protected one. Because the class is
 * Serializable, a whole instance can also be written by Java serialization. Nothing is validated
 * or converted, so dates, counts and percentages stay as the strings passed in.
 */
package com.mirera.MotorInsurance;

import android.os.Parcel;

import java.io.Serializable;

public class DriverDetailModel implements Serializable {


    /**
     * Fields are package-private, so code in the same package can read or change them without the
     * setters.
     */
    String saudiID;
    String yearOfBIrth;
    String relationship;
    /**
     * This is held as a string, not a boolean, and so are the usage percentage and the accident
     * and claim counts below; only childrenCount is numeric.
     */
    String ispolicyHolder;
    String gender;
    String maritalStatus;
    String mobileNo;
    int childrenCount;
    String physicalHandicaps;
    boolean isAddressOffice;
    String typeOFLicense;
    String fromDate;
    String toDate;
    String licenseInOtherCountry;
    String usagePercentage;
    String accidentCount;
    String claimCount;

    /**
     * Parameter order differs from field order: after maritalStatus come childrenCount, then
     * physicalHandicaps, and only then mobileNo. Because those two strings sit next to each other,
     * swapping them still compiles and silently stores each value in the other's field.
     */
    public DriverDetailModel(String saudiID, String yearOfBIrth, String relationship, String ispolicyHolder, String gender, String maritalStatus, int childrenCount, String physicalHandicaps, String mobileNo, boolean isAddressOffice, String typeOFLicense, String fromDate, String toDate, String licenseInOtherCountry, String usagePercentage, String accidentCount, String claimCount) {
        this.saudiID = saudiID;
        this.yearOfBIrth = yearOfBIrth;
        this.relationship = relationship;
        this.ispolicyHolder = ispolicyHolder;
        this.gender = gender;
        this.maritalStatus = maritalStatus;
        this.childrenCount = childrenCount;
        this.physicalHandicaps = physicalHandicaps;
        this.mobileNo = mobileNo;
        this.isAddressOffice = isAddressOffice;
        this.typeOFLicense = typeOFLicense;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.licenseInOtherCountry = licenseInOtherCountry;
        this.usagePercentage = usagePercentage;
        this.accidentCount = accidentCount;
        this.claimCount = claimCount;
    }


    public String getSaudiID() {
        return saudiID;
    }

    public void setSaudiID(String saudiID) {
        this.saudiID = saudiID;
    }

    public String getYearOfBIrth() {
        return yearOfBIrth;
    }

    public void setYearOfBIrth(String yearOfBIrth) {
        this.yearOfBIrth = yearOfBIrth;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getIspolicyHolder() {
        return ispolicyHolder;
    }

    public void setIspolicyHolder(String ispolicyHolder) {
        this.ispolicyHolder = ispolicyHolder;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public String getPhysicalHandicaps() {
        return physicalHandicaps;
    }

    public void setPhysicalHandicaps(String physicalHandicaps) {
        this.physicalHandicaps = physicalHandicaps;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public boolean isAddressOffice() {
        return isAddressOffice;
    }

    public void setAddressOffice(boolean addressOffice) {
        isAddressOffice = addressOffice;
    }

    public String getTypeOFLicense() {
        return typeOFLicense;
    }

    public void setTypeOFLicense(String typeOFLicense) {
        this.typeOFLicense = typeOFLicense;
    }

    /**
     * Dates are kept exactly as given; nothing checks their format or that fromDate comes before
     * toDate.
     */
    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getLicenseInOtherCountry() {
        return licenseInOtherCountry;
    }

    public void setLicenseInOtherCountry(String licenseInOtherCountry) {
        this.licenseInOtherCountry = licenseInOtherCountry;
    }

    public String getUsagePercentage() {
        return usagePercentage;
    }

    public void setUsagePercentage(String usagePercentage) {
        this.usagePercentage = usagePercentage;
    }

    public String getAccidentCount() {
        return accidentCount;
    }

    public void setAccidentCount(String accidentCount) {
        this.accidentCount = accidentCount;
    }

    public String getClaimCount() {
        return claimCount;
    }

    public void setClaimCount(String claimCount) {
        this.claimCount = claimCount;
    }

    /**
     * Rebuilds an instance by reading the Parcel strictly in sequence: six strings, an int for
     * childrenCount, two strings, one byte for isAddressOffice, then seven strings. The Parcel
     * must have been written in exactly that order and with those types, or values land in the
     * wrong fields. The sequence follows the public constructor's parameter order, not the field
     * declaration order.
     */
    protected DriverDetailModel(Parcel in) {
        saudiID = in.readString();
        yearOfBIrth = in.readString();
        relationship = in.readString();
        ispolicyHolder = in.readString();
        gender = in.readString();
        maritalStatus = in.readString();
        childrenCount = in.readInt();
        physicalHandicaps = in.readString();
        mobileNo = in.readString();
        // Any nonzero byte becomes true; for example, 1 gives true and 0 gives false.
        isAddressOffice = in.readByte() != 0;
        typeOFLicense = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        licenseInOtherCountry = in.readString();
        usagePercentage = in.readString();
        accidentCount = in.readString();
        claimCount = in.readString();
    }
}
