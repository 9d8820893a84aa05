/*
 * Holds one driver's answers as flat text fields filled through plain setters, with a nested list
 * of license experience entries. Only the usage percentage has logic: setDriverUsageValue writes
 * its code and display name together from a DriverPercentage, and the two extract methods map
 * stored text back to a DriverPercentage by exact match, falling back to ZERO. A Parcel round trip
 * goes through writeToParcel, then CREATOR, then the Parcel constructor. It carries every field,
 * the nested list and the screen-only maximum percentage, so a driver handed to another screen
 * arrives with the same values.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.utils.constant.DriverPercentage;

import java.util.ArrayList;

/**
 * One driver of the vehicle, as sent in the proposal request (vehicleDriverDetailsArray) and
 * passed between the driver screens as a Parcelable. Every value is a String, most in Code/Name
 * pairs; unset fields stay null and are left out of the JSON. The Parcel constructor must read in
 * the order writeToParcel writes.
 */
public class VehicleDriverDetailsArray implements Parcelable {

    /**
     * Code fields hold a code and their Name partner the matching text. Each pair is set through
     * two separate setters, so nothing keeps the two in step except setDriverUsageValue for the
     * usage pair. No field is derived from another, and none is checked or trimmed on the way in.
     */
    private String IDNO, isPolicyHolder, driverType, driverTypeName, driverRelationCode, driverRelationName;
    private String engFirstName, engMidName, engLastName, engFullName, araFirstName, araMidName;
    private String araLastName, araFullName, gregDob, hijDob, genderCode, genderName;
    private String nationalityCode, nationalityName, mobile, maritalStatusCode, maritalStatusName, childUnderSixteenCode;
    private String childUnderSixteenName, educationCode, educationName, occupationCode, occupationName, medicalConditionsCode;
    private String medicalConditionsName, roadConvictionsCode, roadConvictionsName, accidentsIn5YearsCode, accidentsIn5YearsName, claimsIn5YearsCode;
    private String claimsIn5YearsName, licenseTypeCode, licenseTypeName, saudiLicenseNumber, saudiDrivingLicenseExpCode, saudiDrivingLicenseExpName;
    private String driverUsagePercentageCode, driverUsagePercentageName, homeWaselBuildingNumber, homeSelfUnitNumber, homeWaselAdditionalNumber, homeWaselEngStreetName;
    private String homeWaselAraStreetName, homeWaselEngDistrictName, homeWaselAraDistrictName, homeWaselCityCode, homeWaselCityName, homeWaselRegionCode;
    private String homeWaselRegionName, homeWaselPostalCode, officeWaselBuildingNumber, officeSelfUnitNumber, officeWaselAdditionalNumber, officeWaselEngStreetName;
    private String officeWaselAraStreetName, officeWaselEngDistrictName, officeWaselAraDistrictName, officeWaselCityCode, officeWaselCityName, officeWaselRegionCode;
    private String officeWaselRegionName, officeWaselPostalCode;
    /**
     * License experience entries of this driver; null until set. The field has the same name as
     * its element type, so inside this class a bare licenseExperienceArray means this field, which
     * is why the Parcel constructor names the type with its full package.
     */
    private ArrayList<licenseExperienceArray> licenseExperienceArray;

    /**
     * The highest usage percentage the main driver may be given on the screen. Screen state only:
     * transient, so it is not sent in the request, but it is kept in the parcel.
     */
    private transient String maxDriverPercentage;

    /**
     * Leaves every field null, the license list included; setters fill it in, and any field never
     * set stays null.
     */
    public VehicleDriverDetailsArray() {
    }

    /**
     * Rebuilds a driver from a Parcel that writeToParcel filled. Parcel values carry no names,
     * only position, so each read here must match the write at the same place. Adding, removing or
     * reordering a field in one method without the other shifts every later value into the wrong
     * field. A null written by writeString comes back as null.
     */
    protected VehicleDriverDetailsArray(Parcel in) {
        IDNO = in.readString();
        isPolicyHolder = in.readString();
        driverType = in.readString();
        driverTypeName = in.readString();
        driverRelationCode = in.readString();
        driverRelationName = in.readString();
        engFirstName = in.readString();
        engMidName = in.readString();
        engLastName = in.readString();
        engFullName = in.readString();
        araFirstName = in.readString();
        araMidName = in.readString();
        araLastName = in.readString();
        araFullName = in.readString();
        gregDob = in.readString();
        hijDob = in.readString();
        genderCode = in.readString();
        genderName = in.readString();
        nationalityCode = in.readString();
        nationalityName = in.readString();
        mobile = in.readString();
        maritalStatusCode = in.readString();
        maritalStatusName = in.readString();
        childUnderSixteenCode = in.readString();
        childUnderSixteenName = in.readString();
        educationCode = in.readString();
        educationName = in.readString();
        occupationCode = in.readString();
        occupationName = in.readString();
        medicalConditionsCode = in.readString();
        medicalConditionsName = in.readString();
        roadConvictionsCode = in.readString();
        roadConvictionsName = in.readString();
        accidentsIn5YearsCode = in.readString();
        accidentsIn5YearsName = in.readString();
        claimsIn5YearsCode = in.readString();
        claimsIn5YearsName = in.readString();
        licenseTypeCode = in.readString();
        licenseTypeName = in.readString();
        saudiLicenseNumber = in.readString();
        saudiDrivingLicenseExpCode = in.readString();
        saudiDrivingLicenseExpName = in.readString();
        driverUsagePercentageCode = in.readString();
        driverUsagePercentageName = in.readString();
        // The twelve home address fields come next and the twelve office fields after them, in the
        // same order as writeToParcel. Because every value is a String, a read out of order raises
        // no error; it just puts each later value into the wrong field.
        homeWaselBuildingNumber = in.readString();
        homeSelfUnitNumber = in.readString();
        homeWaselAdditionalNumber = in.readString();
        homeWaselEngStreetName = in.readString();
        homeWaselAraStreetName = in.readString();
        homeWaselEngDistrictName = in.readString();
        homeWaselAraDistrictName = in.readString();
        homeWaselCityCode = in.readString();
        homeWaselCityName = in.readString();
        homeWaselRegionCode = in.readString();
        homeWaselRegionName = in.readString();
        homeWaselPostalCode = in.readString();
        officeWaselBuildingNumber = in.readString();
        officeSelfUnitNumber = in.readString();
        officeWaselAdditionalNumber = in.readString();
        officeWaselEngStreetName = in.readString();
        officeWaselAraStreetName = in.readString();
        officeWaselEngDistrictName = in.readString();
        officeWaselAraDistrictName = in.readString();
        officeWaselCityCode = in.readString();
        officeWaselCityName = in.readString();
        officeWaselRegionCode = in.readString();
        officeWaselRegionName = in.readString();
        officeWaselPostalCode = in.readString();
        // Rebuilds the nested list with the CREATOR of the license experience type, written out in
        // full because the bare name would mean the field. A list written as null comes back as
        // null, and an empty list comes back as an empty list.
        licenseExperienceArray = in.createTypedArrayList(com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.licenseExperienceArray.CREATOR);
        // Read last, matching writeToParcel. A driver parcelled before this value was set comes
        // back with null here, which extractMaxDriverPercentage turns into ZERO.
        maxDriverPercentage = in.readString();
    }

    /**
     * Required by Parcelable: the framework looks up this static field to rebuild drivers from a
     * Parcel, either one at a time through the Parcel constructor or as an array.
     */
    public static final Creator<VehicleDriverDetailsArray> CREATOR = new Creator<VehicleDriverDetailsArray>() {
        @Override
        public VehicleDriverDetailsArray createFromParcel(Parcel in) {
            // Each call reads one driver from the parcel's current position, consuming exactly the
            // values writeToParcel wrote.
            return new VehicleDriverDetailsArray(in);
        }

        @Override
        public VehicleDriverDetailsArray[] newArray(int size) {
            // Only allocates the array; its slots stay null until the framework fills them.
            return new VehicleDriverDetailsArray[size];
        }
    };

    public String getIDNO() {
        return IDNO;
    }

    public void setIDNO(String IDNO) {
        this.IDNO = IDNO;
    }

    /**
     * A String like every other value here, not a boolean, so callers compare text; no value is
     * checked on the way in.
     */
    public String getIsPolicyHolder() {
        return isPolicyHolder;
    }

    public void setIsPolicyHolder(String isPolicyHolder) {
        this.isPolicyHolder = isPolicyHolder;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getDriverTypeName() {
        return driverTypeName;
    }

    public void setDriverTypeName(String driverTypeName) {
        this.driverTypeName = driverTypeName;
    }

    /**
     * Relation code and name come as a pair, again set one at a time.
     */
    public String getDriverRelationCode() {
        return driverRelationCode;
    }

    public void setDriverRelationCode(String driverRelationCode) {
        this.driverRelationCode = driverRelationCode;
    }

    public String getDriverRelationName() {
        return driverRelationName;
    }

    public void setDriverRelationName(String driverRelationName) {
        this.driverRelationName = driverRelationName;
    }

    public String getEngFirstName() {
        return engFirstName;
    }

    public void setEngFirstName(String engFirstName) {
        this.engFirstName = engFirstName;
    }

    public String getEngMidName() {
        return engMidName;
    }

    public void setEngMidName(String engMidName) {
        this.engMidName = engMidName;
    }

    public String getEngLastName() {
        return engLastName;
    }

    public void setEngLastName(String engLastName) {
        this.engLastName = engLastName;
    }

    /**
     * engFullName is stored on its own and is not built from the first, middle and last names, so
     * setting a part leaves the full name unchanged.
     */
    public String getEngFullName() {
        return engFullName;
    }

    public void setEngFullName(String engFullName) {
        this.engFullName = engFullName;
    }

    public String getAraFirstName() {
        return araFirstName;
    }

    public void setAraFirstName(String araFirstName) {
        this.araFirstName = araFirstName;
    }

    public String getAraMidName() {
        return araMidName;
    }

    public void setAraMidName(String araMidName) {
        this.araMidName = araMidName;
    }

    public String getAraLastName() {
        return araLastName;
    }

    public void setAraLastName(String araLastName) {
        this.araLastName = araLastName;
    }

    /**
     * The Arabic full name, like the English one, is kept apart from its parts; each of the four
     * Arabic name fields is set on its own.
     */
    public String getAraFullName() {
        return araFullName;
    }

    public void setAraFullName(String araFullName) {
        this.araFullName = araFullName;
    }

    /**
     * The Gregorian and Hijri dates of birth are separate texts with no conversion between them. A
     * caller that changes one must set the other itself if both are to agree.
     */
    public String getGregDob() {
        return gregDob;
    }

    public void setGregDob(String gregDob) {
        this.gregDob = gregDob;
    }

    public String getHijDob() {
        return hijDob;
    }

    public void setHijDob(String hijDob) {
        this.hijDob = hijDob;
    }

    /**
     * Gender code and name are independent texts; nothing checks that the name matches the code.
     */
    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public String getNationalityName() {
        return nationalityName;
    }

    public void setNationalityName(String nationalityName) {
        this.nationalityName = nationalityName;
    }

    /**
     * The mobile number is kept as text exactly as given, so leading zeros or a plus sign survive.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMaritalStatusCode() {
        return maritalStatusCode;
    }

    /**
     * Setting the marital status code leaves maritalStatusName as it was.
     */
    public void setMaritalStatusCode(String maritalStatusCode) {
        this.maritalStatusCode = maritalStatusCode;
    }

    public String getMaritalStatusName() {
        return maritalStatusName;
    }

    public void setMaritalStatusName(String maritalStatusName) {
        this.maritalStatusName = maritalStatusName;
    }

    public String getChildUnderSixteenCode() {
        return childUnderSixteenCode;
    }

    public void setChildUnderSixteenCode(String childUnderSixteenCode) {
        this.childUnderSixteenCode = childUnderSixteenCode;
    }

    public String getChildUnderSixteenName() {
        return childUnderSixteenName;
    }

    public void setChildUnderSixteenName(String childUnderSixteenName) {
        this.childUnderSixteenName = childUnderSixteenName;
    }

    public String getEducationCode() {
        return educationCode;
    }

    public void setEducationCode(String educationCode) {
        this.educationCode = educationCode;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getOccupationCode() {
        return occupationCode;
    }

    public void setOccupationCode(String occupationCode) {
        this.occupationCode = occupationCode;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public String getMedicalConditionsCode() {
        return medicalConditionsCode;
    }

    public void setMedicalConditionsCode(String medicalConditionsCode) {
        this.medicalConditionsCode = medicalConditionsCode;
    }

    public String getMedicalConditionsName() {
        return medicalConditionsName;
    }

    public void setMedicalConditionsName(String medicalConditionsName) {
        this.medicalConditionsName = medicalConditionsName;
    }

    /**
     * The road convictions, accidents and claims answers below follow the same code and name
     * pattern, with each field set alone.
     */
    public String getRoadConvictionsCode() {
        return roadConvictionsCode;
    }

    public void setRoadConvictionsCode(String roadConvictionsCode) {
        this.roadConvictionsCode = roadConvictionsCode;
    }

    public String getRoadConvictionsName() {
        return roadConvictionsName;
    }

    public void setRoadConvictionsName(String roadConvictionsName) {
        this.roadConvictionsName = roadConvictionsName;
    }

    public String getAccidentsIn5YearsCode() {
        return accidentsIn5YearsCode;
    }

    public void setAccidentsIn5YearsCode(String accidentsIn5YearsCode) {
        this.accidentsIn5YearsCode = accidentsIn5YearsCode;
    }

    public String getAccidentsIn5YearsName() {
        return accidentsIn5YearsName;
    }

    public void setAccidentsIn5YearsName(String accidentsIn5YearsName) {
        this.accidentsIn5YearsName = accidentsIn5YearsName;
    }

    public String getClaimsIn5YearsCode() {
        return claimsIn5YearsCode;
    }

    public void setClaimsIn5YearsCode(String claimsIn5YearsCode) {
        this.claimsIn5YearsCode = claimsIn5YearsCode;
    }

    public String getClaimsIn5YearsName() {
        return claimsIn5YearsName;
    }

    public void setClaimsIn5YearsName(String claimsIn5YearsName) {
        this.claimsIn5YearsName = claimsIn5YearsName;
    }

    /**
     * License type code and name, then the license number and expiry pair, follow the same rules:
     * text as given, each field set alone.
     */
    public String getLicenseTypeCode() {
        return licenseTypeCode;
    }

    public void setLicenseTypeCode(String licenseTypeCode) {
        this.licenseTypeCode = licenseTypeCode;
    }

    public String getLicenseTypeName() {
        return licenseTypeName;
    }

    public void setLicenseTypeName(String licenseTypeName) {
        this.licenseTypeName = licenseTypeName;
    }

    /**
     * The license number is plain text with no length or format check.
     */
    public String getSaudiLicenseNumber() {
        return saudiLicenseNumber;
    }

    public void setSaudiLicenseNumber(String saudiLicenseNumber) {
        this.saudiLicenseNumber = saudiLicenseNumber;
    }

    public String getSaudiDrivingLicenseExpCode() {
        return saudiDrivingLicenseExpCode;
    }

    public void setSaudiDrivingLicenseExpCode(String saudiDrivingLicenseExpCode) {
        this.saudiDrivingLicenseExpCode = saudiDrivingLicenseExpCode;
    }

    public String getSaudiDrivingLicenseExpName() {
        return saudiDrivingLicenseExpName;
    }

    public void setSaudiDrivingLicenseExpName(String saudiDrivingLicenseExpName) {
        this.saudiDrivingLicenseExpName = saudiDrivingLicenseExpName;
    }

    /**
     * Returns the raw usage code; extractDriverPercentage gives the same value as a
     * DriverPercentage.
     */
    public String getDriverUsagePercentageCode() {
        return driverUsagePercentageCode;
    }

    /**
     * Sets only the code: after setDriverUsagePercentageCode("75") the name still holds whatever
     * it held before, whereas setDriverUsageValue updates both.
     */
    public void setDriverUsagePercentageCode(String driverUsagePercentageCode) {
        this.driverUsagePercentageCode = driverUsagePercentageCode;
    }

    public String getDriverUsagePercentageName() {
        return driverUsagePercentageName;
    }

    public void setDriverUsagePercentageName(String driverUsagePercentageName) {
        this.driverUsagePercentageName = driverUsagePercentageName;
    }

    public String getHomeWaselBuildingNumber() {
        return homeWaselBuildingNumber;
    }

    public void setHomeWaselBuildingNumber(String homeWaselBuildingNumber) {
        this.homeWaselBuildingNumber = homeWaselBuildingNumber;
    }

    public String getHomeSelfUnitNumber() {
        return homeSelfUnitNumber;
    }

    public void setHomeSelfUnitNumber(String homeSelfUnitNumber) {
        this.homeSelfUnitNumber = homeSelfUnitNumber;
    }

    public String getHomeWaselAdditionalNumber() {
        return homeWaselAdditionalNumber;
    }

    public void setHomeWaselAdditionalNumber(String homeWaselAdditionalNumber) {
        this.homeWaselAdditionalNumber = homeWaselAdditionalNumber;
    }

    public String getHomeWaselEngStreetName() {
        return homeWaselEngStreetName;
    }

    public void setHomeWaselEngStreetName(String homeWaselEngStreetName) {
        this.homeWaselEngStreetName = homeWaselEngStreetName;
    }

    public String getHomeWaselAraStreetName() {
        return homeWaselAraStreetName;
    }

    public void setHomeWaselAraStreetName(String homeWaselAraStreetName) {
        this.homeWaselAraStreetName = homeWaselAraStreetName;
    }

    public String getHomeWaselEngDistrictName() {
        return homeWaselEngDistrictName;
    }

    public void setHomeWaselEngDistrictName(String homeWaselEngDistrictName) {
        this.homeWaselEngDistrictName = homeWaselEngDistrictName;
    }

    public String getHomeWaselAraDistrictName() {
        return homeWaselAraDistrictName;
    }

    public void setHomeWaselAraDistrictName(String homeWaselAraDistrictName) {
        this.homeWaselAraDistrictName = homeWaselAraDistrictName;
    }

    /**
     * City and region each come as code and name. The address fields are independent, so nothing
     * ties a city code to the stored region code.
     */
    public String getHomeWaselCityCode() {
        return homeWaselCityCode;
    }

    public void setHomeWaselCityCode(String homeWaselCityCode) {
        this.homeWaselCityCode = homeWaselCityCode;
    }

    public String getHomeWaselCityName() {
        return homeWaselCityName;
    }

    public void setHomeWaselCityName(String homeWaselCityName) {
        this.homeWaselCityName = homeWaselCityName;
    }

    public String getHomeWaselRegionCode() {
        return homeWaselRegionCode;
    }

    public void setHomeWaselRegionCode(String homeWaselRegionCode) {
        this.homeWaselRegionCode = homeWaselRegionCode;
    }

    public String getHomeWaselRegionName() {
        return homeWaselRegionName;
    }

    public void setHomeWaselRegionName(String homeWaselRegionName) {
        this.homeWaselRegionName = homeWaselRegionName;
    }

    /**
     * Postal codes are text, so a code with leading zeros keeps them.
     */
    public String getHomeWaselPostalCode() {
        return homeWaselPostalCode;
    }

    public void setHomeWaselPostalCode(String homeWaselPostalCode) {
        this.homeWaselPostalCode = homeWaselPostalCode;
    }

    /**
     * Office address fields mirror the home ones one for one, with no link between the two sets,
     * so copying a home address to the office takes twelve setter calls.
     */
    public String getOfficeWaselBuildingNumber() {
        return officeWaselBuildingNumber;
    }

    public void setOfficeWaselBuildingNumber(String officeWaselBuildingNumber) {
        this.officeWaselBuildingNumber = officeWaselBuildingNumber;
    }

    public String getOfficeSelfUnitNumber() {
        return officeSelfUnitNumber;
    }

    public void setOfficeSelfUnitNumber(String officeSelfUnitNumber) {
        this.officeSelfUnitNumber = officeSelfUnitNumber;
    }

    public String getOfficeWaselAdditionalNumber() {
        return officeWaselAdditionalNumber;
    }

    public void setOfficeWaselAdditionalNumber(String officeWaselAdditionalNumber) {
        this.officeWaselAdditionalNumber = officeWaselAdditionalNumber;
    }

    public String getOfficeWaselEngStreetName() {
        return officeWaselEngStreetName;
    }

    public void setOfficeWaselEngStreetName(String officeWaselEngStreetName) {
        this.officeWaselEngStreetName = officeWaselEngStreetName;
    }

    public String getOfficeWaselAraStreetName() {
        return officeWaselAraStreetName;
    }

    public void setOfficeWaselAraStreetName(String officeWaselAraStreetName) {
        this.officeWaselAraStreetName = officeWaselAraStreetName;
    }

    public String getOfficeWaselEngDistrictName() {
        return officeWaselEngDistrictName;
    }

    public void setOfficeWaselEngDistrictName(String officeWaselEngDistrictName) {
        this.officeWaselEngDistrictName = officeWaselEngDistrictName;
    }

    public String getOfficeWaselAraDistrictName() {
        return officeWaselAraDistrictName;
    }

    public void setOfficeWaselAraDistrictName(String officeWaselAraDistrictName) {
        this.officeWaselAraDistrictName = officeWaselAraDistrictName;
    }

    public String getOfficeWaselCityCode() {
        return officeWaselCityCode;
    }

    public void setOfficeWaselCityCode(String officeWaselCityCode) {
        this.officeWaselCityCode = officeWaselCityCode;
    }

    public String getOfficeWaselCityName() {
        return officeWaselCityName;
    }

    public void setOfficeWaselCityName(String officeWaselCityName) {
        this.officeWaselCityName = officeWaselCityName;
    }

    public String getOfficeWaselRegionCode() {
        return officeWaselRegionCode;
    }

    public void setOfficeWaselRegionCode(String officeWaselRegionCode) {
        this.officeWaselRegionCode = officeWaselRegionCode;
    }

    public String getOfficeWaselRegionName() {
        return officeWaselRegionName;
    }

    public void setOfficeWaselRegionName(String officeWaselRegionName) {
        this.officeWaselRegionName = officeWaselRegionName;
    }

    public String getOfficeWaselPostalCode() {
        return officeWaselPostalCode;
    }

    public void setOfficeWaselPostalCode(String officeWaselPostalCode) {
        this.officeWaselPostalCode = officeWaselPostalCode;
    }

    /**
     * Returns the stored list itself, not a copy, so entries added through it become part of this
     * driver and of the next parcel or request.
     */
    public ArrayList<licenseExperienceArray> getLicenseExperienceArray() {
        return licenseExperienceArray;
    }

    /**
     * Stores the given list reference. A null list is allowed and stays null through the parcel.
     */
    public void setLicenseExperienceArray(ArrayList<licenseExperienceArray> licenseExperienceArray) {
        this.licenseExperienceArray = licenseExperienceArray;
    }

    /**
     * The only way to set the screen-only maximum. There is no plain getter, so it is read through
     * extractMaxDriverPercentage.
     */
    public void setMaxDriverPercentage(String maxDriverPercentage) {
        this.maxDriverPercentage = maxDriverPercentage;
    }

    /**
     * Sets the usage code to the percentage ("50") and the name to the percentage with a sign
     * ("50%"), as the driver list does when a percentage is picked.
     */
    public void setDriverUsageValue(DriverPercentage driverPercentage) {
        // Both fields come from the same getPercentage value: a constant whose percentage is "50"
        // gives code "50" and name "50%". The code is the field toDriverPercentage matches later,
        // so extractDriverPercentage can find the constant again.
        this.driverUsagePercentageCode = driverPercentage.getPercentage();
        this.driverUsagePercentageName = driverPercentage.getPercentage() + "%";
    }

    /**
     * The driver's usage code as a DriverPercentage. An empty or unknown code gives ZERO.
     */
    public DriverPercentage extractDriverPercentage() {
        // A null code, as on a new driver, also gives ZERO, because no percentage equals null.
        return toDriverPercentage(driverUsagePercentageCode);
    }

    /**
     * The highest percentage allowed for the main driver. Unset or unknown gives ZERO.
     */
    public DriverPercentage extractMaxDriverPercentage() {
        // maxDriverPercentage stays null until setMaxDriverPercentage is called, and null gives
        // ZERO here.
        return toDriverPercentage(maxDriverPercentage);
    }

    /**
     * Linear search over the enum in declaration order, comparing the stored text exactly with
     * each constant's getPercentage. There is no trimming and no sign removal, so "50%" (the name
     * form) or " 50" matches a constant only if its percentage text is that exact string. The
     * first match wins, and with no match the result is ZERO.
     */
    private static DriverPercentage toDriverPercentage(String percentage) {
        for (DriverPercentage driverPercentage : DriverPercentage.values()) {
            // equals is called on the constant's text, not on the argument, so a null argument
            // just fails the test instead of throwing.
            if (driverPercentage.getPercentage().equals(percentage)) {
                return driverPercentage;
            }
        }
        return DriverPercentage.ZERO;
    }

    /**
     * Returns 0 because the parcel holds only strings and a typed list, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IDNO);
        dest.writeString(isPolicyHolder);
        dest.writeString(driverType);
        dest.writeString(driverTypeName);
        dest.writeString(driverRelationCode);
        dest.writeString(driverRelationName);
        dest.writeString(engFirstName);
        dest.writeString(engMidName);
        dest.writeString(engLastName);
        dest.writeString(engFullName);
        dest.writeString(araFirstName);
        dest.writeString(araMidName);
        dest.writeString(araLastName);
        dest.writeString(araFullName);
        dest.writeString(gregDob);
        dest.writeString(hijDob);
        dest.writeString(genderCode);
        dest.writeString(genderName);
        dest.writeString(nationalityCode);
        dest.writeString(nationalityName);
        dest.writeString(mobile);
        dest.writeString(maritalStatusCode);
        dest.writeString(maritalStatusName);
        dest.writeString(childUnderSixteenCode);
        dest.writeString(childUnderSixteenName);
        dest.writeString(educationCode);
        dest.writeString(educationName);
        dest.writeString(occupationCode);
        dest.writeString(occupationName);
        dest.writeString(medicalConditionsCode);
        dest.writeString(medicalConditionsName);
        dest.writeString(roadConvictionsCode);
        dest.writeString(roadConvictionsName);
        dest.writeString(accidentsIn5YearsCode);
        dest.writeString(accidentsIn5YearsName);
        dest.writeString(claimsIn5YearsCode);
        dest.writeString(claimsIn5YearsName);
        dest.writeString(licenseTypeCode);
        dest.writeString(licenseTypeName);
        dest.writeString(saudiLicenseNumber);
        dest.writeString(saudiDrivingLicenseExpCode);
        dest.writeString(saudiDrivingLicenseExpName);
        // Usage code, then name, as a pair; after unparcelling, the extract method reads only the
        // code.
        dest.writeString(driverUsagePercentageCode);
        dest.writeString(driverUsagePercentageName);
        dest.writeString(homeWaselBuildingNumber);
        dest.writeString(homeSelfUnitNumber);
        dest.writeString(homeWaselAdditionalNumber);
        dest.writeString(homeWaselEngStreetName);
        dest.writeString(homeWaselAraStreetName);
        dest.writeString(homeWaselEngDistrictName);
        dest.writeString(homeWaselAraDistrictName);
        dest.writeString(homeWaselCityCode);
        dest.writeString(homeWaselCityName);
        dest.writeString(homeWaselRegionCode);
        dest.writeString(homeWaselRegionName);
        dest.writeString(homeWaselPostalCode);
        dest.writeString(officeWaselBuildingNumber);
        dest.writeString(officeSelfUnitNumber);
        dest.writeString(officeWaselAdditionalNumber);
        dest.writeString(officeWaselEngStreetName);
        dest.writeString(officeWaselAraStreetName);
        dest.writeString(officeWaselEngDistrictName);
        dest.writeString(officeWaselAraDistrictName);
        dest.writeString(officeWaselCityCode);
        dest.writeString(officeWaselCityName);
        dest.writeString(officeWaselRegionCode);
        dest.writeString(officeWaselRegionName);
        dest.writeString(officeWaselPostalCode);
        // Writes the list size, then each entry through its own writeToParcel. A null list writes
        // a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(licenseExperienceArray);
        // Written last, so it must stay the last read in the Parcel constructor.
        dest.writeString(maxDriverPercentage);
    }
}
