/*
 * Parcelable type with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing.
 */
package com.mirera.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePolicy implements Parcelable {
    public BasePolicy() { }

    protected BasePolicy(Parcel in) { }

    /**
     * Rebuilds an empty instance no matter what the parcel contains.
     */
    public static final Creator<BasePolicy> CREATOR = new Creator<BasePolicy>() {
        @Override
        public BasePolicy createFromParcel(Parcel in) {
            return new BasePolicy(in);
        }

        @Override
        public BasePolicy[] newArray(int size) {
            return new BasePolicy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
