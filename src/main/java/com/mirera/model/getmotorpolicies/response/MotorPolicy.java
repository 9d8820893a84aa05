/*
 * One vehicle entry of a motor policy response, extending BasePolicy with six optional string
 * fields parsed from the children of a vehiclesList element. An absent element leaves its field
 * null, and the sum insured and premium stay unparsed text.
 */
package com.mirera.model.getmotorpolicies.response;

import android.os.Parcel;

import com.mirera.model.BasePolicy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "vehiclesList",strict = false)
public class MotorPolicy extends BasePolicy {

    @Element(name = "s_Vehicle",required = false)
    private String s_Vehicle;

    @Element(name = "d_SumInsured",required = false)
    private String d_SumInsured;

    @Element(name = "s_ChassisNo",required = false)
    private String s_ChassisNo;

    @Element(name = "s_InsuredPassengers",required = false)
    private String s_InsuredPassengers;

    @Element(name = "d_PremiumAmount",required = false)
    private String d_PremiumAmount;

    @Element(name = "s_PlateNo",required = false)
    private String s_PlateNo;

    /**
     * Empty constructor the XML parser uses before it fills the annotated fields.
     */
    public MotorPolicy() {
    }

    /**
     * Parameters follow the alphabetical order of the field names, not the declaration order, and
     * all six are strings, so swapped arguments still compile; match them by name.
     */
    public MotorPolicy(String d_PremiumAmount, String d_SumInsured, String s_ChassisNo, String s_InsuredPassengers, String s_PlateNo, String s_Vehicle) {

        this.d_PremiumAmount = d_PremiumAmount;
        this.d_SumInsured = d_SumInsured;
        this.s_ChassisNo = s_ChassisNo;
        this.s_InsuredPassengers = s_InsuredPassengers;
        this.s_PlateNo = s_PlateNo;
        this.s_Vehicle = s_Vehicle;
    }

    /**
     * Delegates wholly to the BasePolicy parcel constructor; none of the six fields declared here
     * is read from the parcel, so each one starts null.
     */
    protected MotorPolicy(Parcel in) {
        super(in);
    }

    public String getS_Vehicle() {
        return s_Vehicle;
    }

    public String getD_SumInsured() {
        return d_SumInsured;
    }

    public String getS_ChassisNo() {
        return s_ChassisNo;
    }

    public String getS_InsuredPassengers() {
        return s_InsuredPassengers;
    }

    public String getD_PremiumAmount() {
        return d_PremiumAmount;
    }

    public String getS_PlateNo() {
        return s_PlateNo;
    }
}
