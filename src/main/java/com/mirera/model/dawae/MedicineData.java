/*
 * Holds one medicine entry as a Parcelable so it can be passed between Android components: a
 * quantity plus pharmacy, refill period, medicine and diagnosis codes as Keyvalue pairs.
 * writeToParcel and the Parcel constructor must match field for field: the quantity comes first
 * with its presence byte, then the four Keyvalues in the same order. If they differ, every value
 * read after the mismatch is misaligned. The platform rebuilds instances through CREATOR.
 */
package com.mirera.model.dawae;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.model.reimburse.apply.description.response.Keyvalue;

public class MedicineData implements Parcelable {

    /**
     * Boxed Integer, so an unset quantity can be told apart from zero; the presence byte in the
     * parcel keeps that null across a round trip.
     */
    private Integer quantity;
    private Keyvalue pharmacyCode;
    private Keyvalue refilperiod;
    private Keyvalue medicineCode;
    private Keyvalue diagnosisCode;

    public Keyvalue getDiagnosisCode() {
        return diagnosisCode;
    }

    public void setDiagnosisCode(Keyvalue diagnosisCode) {
        this.diagnosisCode = diagnosisCode;
    }

    public Keyvalue getMedicineCode() {
        return medicineCode;
    }

    public void setMedicineCode(Keyvalue medicineCode) {
        this.medicineCode = medicineCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Keyvalue getRefilperiod() {
        return refilperiod;
    }

    public void setRefilperiod(Keyvalue refilperiod) {
        this.refilperiod = refilperiod;
    }

    public Keyvalue getPharmacyCode() {
        return pharmacyCode;
    }

    public void setPharmacyCode(Keyvalue pharmacyCode) {
        this.pharmacyCode = pharmacyCode;
    }

    public MedicineData() {
    }

    /**
     * Reads a presence byte first, then the int only when that byte is nonzero, then the four
     * codes.
     */
    protected MedicineData(Parcel in) {
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readInt();
        }
        // Passing Keyvalue's class loader lets readParcelable find the Keyvalue CREATOR. A null
        // written by writeParcelable reads back as null.
        pharmacyCode = in.readParcelable(Keyvalue.class.getClassLoader());
        refilperiod = in.readParcelable(Keyvalue.class.getClassLoader());
        medicineCode = in.readParcelable(Keyvalue.class.getClassLoader());
        diagnosisCode = in.readParcelable(Keyvalue.class.getClassLoader());
    }

    /**
     * Parcelable requires this field. The platform calls createFromParcel to read one object and
     * newArray to allocate a typed array of the given size.
     */
    public static final Creator<MedicineData> CREATOR = new Creator<MedicineData>() {
        @Override
        public MedicineData createFromParcel(Parcel in) {
            return new MedicineData(in);
        }

        @Override
        public MedicineData[] newArray(int size) {
            return new MedicineData[size];
        }
    };

    /**
     * Returning 0 tells the platform that this parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null quantity becomes byte 0. A quantity of 5 becomes byte 1 followed by int 5. The
     * pharmacy, refill, medicine and diagnosis codes follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(quantity);
        }
        dest.writeParcelable(pharmacyCode, flags);
        dest.writeParcelable(refilperiod, flags);
        dest.writeParcelable(medicineCode, flags);
        dest.writeParcelable(diagnosisCode, flags);
    }
}
