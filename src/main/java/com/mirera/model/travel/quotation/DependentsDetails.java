/*
 * Holds one dependent traveller's details as an XML element and lets Android pass it between
 * components as a Parcelable. Simple XML fills the annotated string fields on read and writes them
 * back by element name. The root is non-strict and every element is optional, so unknown elements
 * are skipped and absent ones leave their fields null. The Parcel constructor and writeToParcel
 * must keep the same order: twenty strings followed by one byte for isAdded.
 */
package com.mirera.model.travel.quotation;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets reading succeed when the incoming element has children with no matching
 * field here; those children are dropped, not kept.
 */
@Root(name = "DependentsDetails", strict = false)
public class DependentsDetails implements Parcelable {
    @Element(name = "name", required = false)
    private String name;
    @Element(name = "relationship", required = false)
    private String relationship;
    /**
     * The element name is spelled retationCode and has to match the payload exactly; changing the
     * annotation value stops existing payloads from filling this field.
     */
    @Element(name = "retationCode", required = false)
    private String retationCode;
    /**
     * id_no and idNO map to two separate elements, and nothing in this class copies one into the
     * other, so reading one gives null when the payload used the other.
     */
    @Element(name = "id_no", required = false)
    private String id_no;
    @Element(name = "idNO", required = false)
    private String idNO;
    /**
     * dOB and dob are likewise distinct elements differing only in case, and XML names are
     * case-sensitive, so each is filled only from its own spelling.
     */
    @Element(name = "dOB", required = false)
    private String dOB;
    @Element(name = "dob", required = false)
    private String dob;
    @Element(name = "passportNumber", required = false)
    private String passportNumber;
    @Element(name = "firstNameinEnglish", required = false)
    private String firstNameinEnglish;
    @Element(name = "e_first_name", required = false)
    private String e_first_name;
    @Element(name = "e_middle_name", required = false)
    private String e_middle_name;
    @Element(name = "e_last_name", required = false)
    private String e_last_name;
    @Element(name = "middleNameinEnglish", required = false)
    private String middleNameinEnglish;
    @Element(name = "lastNameinEnglish", required = false)
    private String lastNameinEnglish;
    @Element(name = "nationality", required = false)
    private String nationality;
    @Element(name = "nationality_code", required = false)
    private String nationality_code;
    @Element(name = "city_code", required = false)
    private String city_code;
    @Element(name = "region_code", required = false)
    private String region_code;
    /**
     * Amounts are kept as strings exactly as sent; no parsing or rounding happens here.
     */
    @Element(name = "premiumAmount", required = false)
    private String premiumAmount;
    @Element(name = "price", required = false)
    private String price;
    /**
     * Carries no XML annotation, so Simple XML neither reads nor writes it; it travels only
     * through the Parcel, as the final value.
     */
    private boolean isAdded = false;

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    public void setdOB(String dOB) {
        this.dOB = dOB;
    }


    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public void setFirstNameinEnglish(String firstNameinEnglish) {
        this.firstNameinEnglish = firstNameinEnglish;
    }

    public void setMiddleNameinEnglish(String middleNameinEnglish) {
        this.middleNameinEnglish = middleNameinEnglish;
    }

    public void setLastNameinEnglish(String lastNameinEnglish) {
        this.lastNameinEnglish = lastNameinEnglish;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getIdNO() {
        return idNO;
    }

    public String getdOB() {
        return dOB;
    }


    public String getPassportNumber() {
        return passportNumber;
    }

    public String getFirstNameinEnglish() {
        return firstNameinEnglish;
    }

    public String getMiddleNameinEnglish() {
        return middleNameinEnglish;
    }

    public String getLastNameinEnglish() {
        return lastNameinEnglish;
    }

    public String getNationality() {
        return nationality;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Needed by Simple XML, which creates the object first and then sets its fields by reflection.
     */
    public DependentsDetails() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Parcel entries are
     * positional, so a field added to one method but not the other makes every later read take the
     * wrong entry.
     */
    protected DependentsDetails(Parcel in) {
        name = in.readString();
        relationship = in.readString();
        retationCode = in.readString();
        id_no = in.readString();
        idNO = in.readString();
        dOB = in.readString();
        dob = in.readString();
        passportNumber = in.readString();
        firstNameinEnglish = in.readString();
        e_first_name = in.readString();
        e_middle_name = in.readString();
        e_last_name = in.readString();
        middleNameinEnglish = in.readString();
        lastNameinEnglish = in.readString();
        nationality = in.readString();
        nationality_code = in.readString();
        city_code = in.readString();
        region_code = in.readString();
        premiumAmount = in.readString();
        price = in.readString();
        // Any non-zero byte counts as true, although writeToParcel only ever writes 1 or 0.
        isAdded = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel, so the name must stay.
     */
    public static final Creator<DependentsDetails> CREATOR = new Creator<DependentsDetails>() {
        @Override
        public DependentsDetails createFromParcel(Parcel in) {
            return new DependentsDetails(in);
        }

        @Override
        public DependentsDetails[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new DependentsDetails[size];
        }
    };

    public String getRetationCode() {
        return retationCode;
    }

    public String getE_first_name() {
        return e_first_name;
    }

    public String getE_middle_name() {
        return e_middle_name;
    }

    public String getE_last_name() {
        return e_last_name;
    }

    public String getNationality_code() {
        return nationality_code;
    }

    public String getId_no() {
        return id_no;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getRegion_code() {
        return region_code;
    }

    public String getPremiumAmount() {
        return premiumAmount;
    }

    public void setPremiumAmount(String premiumAmount) {
        this.premiumAmount = premiumAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and a byte, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(relationship);
        dest.writeString(retationCode);
        dest.writeString(id_no);
        dest.writeString(idNO);
        dest.writeString(dOB);
        dest.writeString(dob);
        dest.writeString(passportNumber);
        dest.writeString(firstNameinEnglish);
        dest.writeString(e_first_name);
        dest.writeString(e_middle_name);
        dest.writeString(e_last_name);
        dest.writeString(middleNameinEnglish);
        dest.writeString(lastNameinEnglish);
        dest.writeString(nationality);
        dest.writeString(nationality_code);
        dest.writeString(city_code);
        dest.writeString(region_code);
        dest.writeString(premiumAmount);
        dest.writeString(price);
        // Stored as 1 for true and 0 for false, and it must stay the last value written to match
        // the constructor.
        dest.writeByte((byte) (isAdded ? 1 : 0));
    }

    public void setNationality_code(String nationality_code) {
        this.nationality_code = nationality_code;
    }
}
