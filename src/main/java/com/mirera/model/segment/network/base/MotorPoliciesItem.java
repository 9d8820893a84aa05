/*
 * Holds one motor policy number, its segment data, and a flag for whether that data has been
 * fetched, and passes them between Android components as a Parcelable. The single-argument
 * constructor starts with a new empty SegmentDataSource and the flag false. The three-argument
 * constructor stores the values it is given. writeToParcel and the Parcel constructor must keep
 * the same field order: string, then byte, then the nested parcelable.
 */
package com.mirera.model.segment.network.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.model.segment.SegmentDataSource;

public class MotorPoliciesItem implements Parcelable {
    private String policyNumber;
    private boolean fetchedSegmentData;
    private SegmentDataSource segmentDataSource;

    /**
     * fetchedSegmentData keeps its Java default of false here.
     */
    public MotorPoliciesItem(String policyNumber) {
        this.policyNumber = policyNumber;
        this.segmentDataSource = new SegmentDataSource();
    }

    public MotorPoliciesItem(String policyNumber, boolean fetchedSegmentData, SegmentDataSource segmentDataSource) {
        this.policyNumber = policyNumber;
        this.fetchedSegmentData = fetchedSegmentData;
        this.segmentDataSource = segmentDataSource;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public boolean isFetchedSegmentData() {
        return fetchedSegmentData;
    }

    public void setFetchedSegmentData(boolean fetchedSegmentData) {
        this.fetchedSegmentData = fetchedSegmentData;
    }

    public SegmentDataSource getSegmentDataSource() {
        return segmentDataSource;
    }

    public void setSegmentDataSource(SegmentDataSource segmentDataSource) {
        this.segmentDataSource = segmentDataSource;
    }

    protected MotorPoliciesItem(Parcel in) {
        policyNumber = in.readString();
        // writeToParcel stores the boolean as a byte, 1 for true and 0 for false, so any nonzero
        // byte reads back as true.
        fetchedSegmentData = in.readByte() != 0;
        // The nested object's class loader is passed so its class can be found when it is
        // unmarshalled.
        segmentDataSource = in.readParcelable(SegmentDataSource.class.getClassLoader());
    }

    public static final Creator<MotorPoliciesItem> CREATOR = new Creator<MotorPoliciesItem>() {
        @Override
        public MotorPoliciesItem createFromParcel(Parcel in) {
            return new MotorPoliciesItem(in);
        }

        @Override
        public MotorPoliciesItem[] newArray(int size) {
            return new MotorPoliciesItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(policyNumber);
        dest.writeByte((byte) (fetchedSegmentData ? 1 : 0));
        // The flags are passed on, so the nested object is written under the same flags.
        dest.writeParcelable(segmentDataSource, flags);
    }
}
