/*
 * One policy entry of the policy information response, mapped from a repeated policyList element
 * and made Parcelable so it can travel in an Android Parcel. Eight string fields come from the
 * XML, while segmentName and detailsList are set only from code. Parceling writes and reads the
 * eight XML fields plus segmentName in one fixed order, so writeToParcel and the Parcel
 * constructor must change together. detailsList is never parceled.
 */
package com.mirera.model.getpolicies.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.model.BasePolicy;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "policyList", strict = false)
public class Policy implements Parcelable {

    @Element(name = "d_ExpireDate", required = false)
    private String d_ExpireDate;

    @Element(name = "s_Description", required = false)
    private String s_Description;

    @Element(name = "s_Glob", required = false)
    private String s_Glob;

    @Element(name = "s_Lob", required = false)
    private String s_Lob;

    @Element(name = "s_PolicyNo", required = false)
    private String s_PolicyNo;

    @Element(name = "s_Premium", required = false)
    private String s_Premium;

    @Element(name = "s_Product", required = false)
    private String s_Product;

    @Element(name = "s_Status", required = false)
    private String s_Status;

    /**
     * Not annotated, so the XML parser neither reads nor writes it; it gets a value only through
     * setSegmentName or the Parcel constructor.
     */
    private String segmentName;


    /**
     * Starts as an empty list rather than null; it is unannotated and not parceled, so an instance
     * rebuilt from a parcel gets a fresh empty list.
     */
    private ArrayList<? extends BasePolicy> detailsList = new ArrayList<>();

    public ArrayList<? extends BasePolicy> getDetailsList() {
        return detailsList;
    }

    /**
     * Stores the given reference itself, so a null argument replaces the empty default and later
     * callers of getDetailsList receive null.
     */
    public void setDetailsList(ArrayList<? extends BasePolicy> detailsList) {
        this.detailsList = detailsList;
    }

    public Policy() {
    }

    /**
     * Reads nine strings in exactly the order writeToParcel writes them: expire date, description,
     * s_Glob, s_Lob, policy number, premium, product, status, then segmentName. Reordering either
     * side alone shifts every later value into the wrong field.
     */
    public Policy(Parcel in) {
        this.d_ExpireDate = in.readString();
        this.s_Description = in.readString();
        this.s_Glob = in.readString();
        this.s_Lob = in.readString();
        this.s_PolicyNo = in.readString();
        this.s_Premium = in.readString();
        this.s_Product = in.readString();
        this.s_Status = in.readString();
        this.segmentName = in.readString();
    }

    /**
     * Setters let code build or adjust a Policy without XML; none of them validates its input.
     */
    public void setS_Status(String s_Status) {
        this.s_Status = s_Status;
    }

    public void setD_ExpireDate(String d_ExpireDate) {
        this.d_ExpireDate = d_ExpireDate;
    }

    public void setS_Description(String s_Description) {
        this.s_Description = s_Description;
    }

    public void setS_Glob(String s_Glob) {
        this.s_Glob = s_Glob;
    }

    public void setS_Lob(String s_Lob) {
        this.s_Lob = s_Lob;
    }

    public void setS_PolicyNo(String s_PolicyNo) {
        this.s_PolicyNo = s_PolicyNo;
    }

    public void setS_Premium(String s_Premium) {
        this.s_Premium = s_Premium;
    }

    public void setS_Product(String s_Product) {
        this.s_Product = s_Product;
    }

    public String getD_ExpireDate() {
        return d_ExpireDate;
    }

    public String getS_Description() {
        return s_Description;
    }

    public String getS_Glob() {
        return s_Glob;
    }

    public String getS_Lob() {
        return s_Lob;
    }

    public String getS_PolicyNo() {
        return s_PolicyNo;
    }

    public String getS_Premium() {
        return s_Premium;
    }

    public String getS_Product() {
        return s_Product;
    }

    public String getS_Status() {
        return s_Status;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    /**
     * Android looks this field up by the name CREATOR; it rebuilds a Policy through the Parcel
     * constructor and allocates Policy arrays of the requested size.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Policy createFromParcel(Parcel in) {
            return new Policy(in);
        }

        @Override
        public Policy[] newArray(int size) {
            return new Policy[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; writeString accepts null, so optional
        // fields missing from the XML come back as null after a round trip.
        dest.writeString(this.d_ExpireDate);
        dest.writeString(this.s_Description);
        dest.writeString(this.s_Glob);
        dest.writeString(this.s_Lob);
        dest.writeString(this.s_PolicyNo);
        dest.writeString(this.s_Premium);
        dest.writeString(this.s_Product);
        dest.writeString(this.s_Status);
        dest.writeString(this.segmentName);
    }
}
