/*
 * Holds one medical provider parsed from a medProviderList element: fax, two telephones, location
 * name, provider name and ID, and coordinates, all optional strings. It can move between Android
 * components as a Parcelable, through CREATOR and the Parcel constructor, or as a Serializable.
 */
package com.mirera.model.medicalproviders.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "medProviderList", strict = false)
public class MedicalProvider implements Parcelable, Serializable {
    /**
     * The Android framework uses this to rebuild instances from a Parcel through the protected
     * constructor and to allocate typed arrays.
     */
    public static final Creator<MedicalProvider> CREATOR = new Creator<MedicalProvider>() {
        @Override
        public MedicalProvider createFromParcel(Parcel in) {
            return new MedicalProvider(in);
        }

        @Override
        public MedicalProvider[] newArray(int size) {
            return new MedicalProvider[size];
        }
    };
    /**
     * A fixed version number, so Java serialization does not work one out from the shape of the
     * class.
     */
    private static final long serialVersionUID = 1L;
    @Element(name = "fax", required = false)
    private String fax;
    @Element(name = "latitude", required = false)
    private String latitude;
    /**
     * The coordinates are kept as text, so any map use must parse them and handle a null or
     * malformed value.
     */
    @Element(name = "longitude", required = false)
    private String longitude;
    @Element(name = "location", required = false)
    private String location;
    @Element(name = "provider", required = false)
    private String provider;
    @Element(name = "providerId", required = false)
    private String providerId;
    @Element(name = "telephone1", required = false)
    private String telephone1;
    @Element(name = "telephone2", required = false)
    private String telephone2;

    public MedicalProvider() {

    }

    /**
     * @return The telephone2
     */
    public String getTelephone2() {
        return telephone2;
    }

    /**
     * @return The fax
     */
    public String getFax() {
        return fax;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocation() {
        return location;
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getTelephone1() {
        return telephone1;
    }

    /**
     * Reads the eight strings in exactly the order that writeToParcel writes them; a field added
     * to only one of the two, or placed out of order, shifts values into the wrong fields.
     */
    protected MedicalProvider(Parcel in) {
        fax = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        location = in.readString();
        provider = in.readString();
        providerId = in.readString();
        telephone1 = in.readString();
        telephone2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fax);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(location);
        dest.writeString(provider);
        dest.writeString(providerId);
        dest.writeString(telephone1);
        dest.writeString(telephone2);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
