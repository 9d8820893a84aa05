/*
 * Holds one entry that Simple XML reads from an entry element, and carries it through Android
 * Parcels. The no-argument constructor serves the XML reader and plain creation. The Parcel
 * constructor, reached through CREATOR, rebuilds an entry that writeToParcel wrote.
 */
package com.mirera.model.reimburse.apply.description.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One entry of a resMap-style map: a key (a code) and its value (the text shown). Parcelable so
 * lists of entries can be passed in fragment arguments.
 */
@Root(name = "entry", strict = false)
public class Keyvalue implements Parcelable {

    @Element(name = "key", required = false)
    private String key;

    @Element(name = "value", required = false)
    private String value;

    public Keyvalue() {
    }

    /**
     * Reads in the order writeToParcel writes, key first and then value; if the two orders differ,
     * the fields come back swapped.
     */
    protected Keyvalue(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<Keyvalue> CREATOR = new Creator<Keyvalue>() {
        @Override
        public Keyvalue createFromParcel(Parcel in) {
            return new Keyvalue(in);
        }

        @Override
        public Keyvalue[] newArray(int size) {
            return new Keyvalue[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Returns zero because the entry holds only two strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
