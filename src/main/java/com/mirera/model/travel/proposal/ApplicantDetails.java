/*
 * One applicant in a proposal, extending the dependent record with contact details, ID number,
 * relation code, address, gender, politician-question answers and a fursanID. Each is an optional
 * XML element. The class is also parcelable: the parent's constructor and writeToParcel handle the
 * inherited fields first, then this class appends its own in a fixed order that both sides must
 * share.
 */
package com.mirera.model.travel.proposal;

import android.os.Parcel;

import com.mirera.model.travel.quotation.DependentsDetails;
import com.mirera.model.travel.quotation.PoliticianQuestions;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ApplicantDetails", strict = false)
public class ApplicantDetails extends DependentsDetails{
    @Element(name = "emailAddress", required = false)
    private String emailAddress;
@Element(name = "mobileNumber", required = false) // Single element for mobile number
    private String mobileNumber;
    @Element(name = "relationCode", required = false)
    private String relationCode;
    @Element(name = "idnumber", required = false)
    private String idnumber;
    @Element(name = "addressDetails", required = false)
    private String addressDetails;
    @Element(name = "phoneNumber", required = false)
    private String phoneNumber;
    @Element(name = "gender", required = false)
    private String gender;
    /**
     * Inline list of politician question entries placed directly inside the applicant element. It
     * may remain null when the XML has none.
     */
    @ElementList(name = "politicianQuestions", inline = true, required = false)
    private ArrayList<PoliticianQuestions> politicianQuestions;

    /**
     * This email element is separate from emailAddress, and the two are read and written
     * independently. Of the two, only email has no setter.
     */
    @Element(name = "email", required = false)
    private String email;
    @Element(name = "fursanID", required = false)
    private String fursanID;




    /**
     * Empty constructor that lets Simple XML and callers create an applicant and fill it through
     * setters.
     */
    public ApplicantDetails(){}
    /**
     * Reads the dependent's fields, then these in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    protected ApplicantDetails(Parcel in) {
        super(in);
        emailAddress = in.readString();
        mobileNumber = in.readString();
        relationCode = in.readString();
        idnumber = in.readString();
        addressDetails = in.readString();
        phoneNumber = in.readString();
        gender = in.readString();
        // The list travels as one Serializable value, so the cast is unchecked. A null list comes
        // back as null, and writing fails unless every element is serializable.
        politicianQuestions = (ArrayList<PoliticianQuestions>) in.readSerializable();
        email = in.readString();
        fursanID = in.readString();
    }

    /**
     * Used by Android to rebuild applicants from a parcel; newArray supplies typed arrays of them.
     */
    public static final Creator<ApplicantDetails> CREATOR = new Creator<ApplicantDetails>() {
        @Override
        public ApplicantDetails createFromParcel(Parcel in) {
            return new ApplicantDetails(in);
        }

        @Override
        public ApplicantDetails[] newArray(int size) {
            return new ApplicantDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching the super(in) call in the parcel constructor. Any new
        // field needs the same position in both methods.
        super.writeToParcel(dest, flags);
        dest.writeString(emailAddress);
        dest.writeString(mobileNumber);
        dest.writeString(relationCode);
        dest.writeString(idnumber);
        dest.writeString(addressDetails);
        dest.writeString(phoneNumber);
        dest.writeString(gender);
        dest.writeSerializable(politicianQuestions);
        dest.writeString(email);
        dest.writeString(fursanID);
    }
    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public String getIdnumber() {
        return idnumber;
    }
    public String getRelationCode() {
        return relationCode;
    }
    public String getGender() {
        return gender;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public String getEmail() {
        return email;
    }

    public ArrayList<PoliticianQuestions> getPoliticianQuestions() {
        return politicianQuestions;
    }
    public void setPoliticianQuestions(ArrayList<PoliticianQuestions> politicianQuestions) {
        this.politicianQuestions = politicianQuestions;
    }
    public String getFursanID() {
        return fursanID;
    }

    public void setFursanID(String fursanID) {
        this.fursanID = fursanID;
    }


}
