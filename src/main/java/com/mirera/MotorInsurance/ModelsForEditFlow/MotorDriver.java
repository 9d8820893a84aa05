/*
 * Holds one driver's answers as mutable fields, with a getter and setter for every field plus a
 * list of VehicleDriverDetailsArray entries. No method computes or validates anything: each setter
 * overwrites exactly one field and each getter returns it, so callers must keep related fields
 * consistent themselves, such as a text answer and its paired int. Strings start as empty text,
 * ints at -1 and booleans false, so a fresh object returns no null from any getter until a setter
 * stores null. There is no required order of calls, and any field can be read or written at any
 * time.
 */
package com.mirera.MotorInsurance.ModelsForEditFlow;

import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so every instance starts from the declared field
 * defaults below.
 */
public class MotorDriver {
    /**
     * Left at the Java default of false, so a new driver is not marked as main policy holder until
     * setMainPolicyHolder(true) is called.
     */
    boolean isMainPolicyHolder;
    boolean isMale;
    /**
     * Text answers; every one except mobileNumber, emailAddress and IBAN has a matching int below
     * with a Posi suffix, and the class never syncs the two, so a caller changing one must also
     * set the other.
     */
    String educationalBackground = "", currentOccupation = "", maritalstatus = "", childrenBelow16 = "", physicalhanicaps = "",
            mobileNumber = "", emailAddress = "", preferredBank = "",
            IBAN = "", usageMainDriver = "";

    /**
     * Each starts at -1 and its setter stores any int as given with no range check, so -1 marks
     * "not set" only as long as callers never store -1 themselves.
     */
    int educationalBackgroundPosi = -1,
            currentOccupationPosi = -1,
            maritalstatusPosi = -1,
            childrenBelow16Posi = -1,
            physicalhanicapsPosi = -1,
            preferredBankPosi = -1,
            usageMainDriverPosi = -1;

    /**
     * fromDate and toDate are plain text that is never parsed or compared here, so nothing keeps
     * fromDate earlier than toDate or in any format.
     */
    boolean isPrivateLicense = false;
    String fromDate = "", toDate = "";
    /**
     * Starts at -1 rather than 0, so a stored 0 stays distinguishable from the initial value.
     */
    int yearsDrivingInKSA = -1;
    /**
     * Of these three answers only roadSideConviction has a paired int (roadSideConvictionPosi);
     * accidentIn5Years and claimsIn5Years are text only.
     */
    String accidentIn5Years = "", claimsIn5Years = "", roadSideConviction = "";
    int roadSideConvictionPosi = -1;

    /**
     * Defaults to false, and setting it back to false does not clear the country slots below, so
     * stale country values survive unless the caller resets them.
     */
    boolean hasValidLicenseinOtherCountry;
    /**
     * Three independent slots, each with a text value, a Posi int and a years count in the next
     * declaration; filling slot Three does not require slots One and Two.
     */
    String otherCountry = "", otherCountryTwo = "", otherCountryThree = "";
    /**
     * Years counts start at -1 like the Posi ints, so 0 years stays distinguishable from unset.
     */
    int otherCountryPosi = -1, otherCountryPosiTwo = -1, otherCountryPosiThree = -1,
            noOfYearsHeldLicense = -1, noOfYearsHeldLicenseTwo = -1, noOfYearsHeldLicenseThree = -1;

    /**
     * A second set of three country slots, suffixed Driver, fully separate from the set above; no
     * method copies or compares values between the two sets.
     */
    String otherCountryDriver = "", otherCountryTwoDriver = "", otherCountryThreeDriver = "";
    int otherCountryPosiDriver = -1, otherCountryPosiTwoDriver = -1, otherCountryPosiThreeDriver = -1,
            noOfYearsHeldLicenseDriver = -1, noOfYearsHeldLicenseTwoDriver = -1, noOfYearsHeldLicenseThreeDriver = -1;

    /**
     * Created empty with the object, so getDrivers returns a non-null, empty list until setDrivers
     * replaces it.
     */
    ArrayList<VehicleDriverDetailsArray> drivers = new ArrayList<>();

    /**
     * isPrpPosition and isPrp form another int/text pair, starting at -1 and empty text, with no
     * link kept between them.
     */
    int isPrpPosition = -1;
    String isPrp = "";
    /**
     * These later text fields have no paired int and start as empty text.
     */
    String placeOfBirth = "";
    String emplyer = "";
    String soucreOfIncome = "";
    String occupationPEP = "";
    String rankPEP = "";
    String relativeNamePEP = "";
    String employerSpinnerPEP = "";

    public int getIsPrpPosition() {
        return isPrpPosition;
    }

    public void setIsPrpPosition(int isPrpPosition) {
        this.isPrpPosition = isPrpPosition;
    }

    public String getIsPrp() {
        return isPrp;
    }

    /**
     * Does not touch isPrpPosition; callers that set one are responsible for the other.
     */
    public void setIsPrp(String isPrp) {
        this.isPrp = isPrp;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getEmplyer() {
        return emplyer;
    }

    public void setEmplyer(String emplyer) {
        this.emplyer = emplyer;
    }

    public String getSoucreOfIncome() {
        return soucreOfIncome;
    }

    public void setSoucreOfIncome(String soucreOfIncome) {
        this.soucreOfIncome = soucreOfIncome;
    }

    public String getOccupationPEP() {
        return occupationPEP;
    }

    public void setOccupationPEP(String occupationPEP) {
        this.occupationPEP = occupationPEP;
    }

    public String getRankPEP() {
        return rankPEP;
    }

    public void setRankPEP(String rankPEP) {
        this.rankPEP = rankPEP;
    }

    public String getRelativeNamePEP() {
        return relativeNamePEP;
    }

    public void setRelativeNamePEP(String relativeNamePEP) {
        this.relativeNamePEP = relativeNamePEP;
    }

    public String getEmployerSpinnerPEP() {
        return employerSpinnerPEP;
    }

    public void setEmployerSpinnerPEP(String employerSpinnerPEP) {
        this.employerSpinnerPEP = employerSpinnerPEP;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public boolean isMainPolicyHolder() {
        return isMainPolicyHolder;
    }

    /**
     * Assigns the field without "this." because the parameter name differs from the field name
     * isMainPolicyHolder.
     */
    public void setMainPolicyHolder(boolean mainPolicyHolder) {
        isMainPolicyHolder = mainPolicyHolder;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public String getEducationalBackground() {
        return educationalBackground;
    }

    public void setEducationalBackground(String educationalBackground) {
        this.educationalBackground = educationalBackground;
    }

    public int getEducationalBackgroundPosi() {
        return educationalBackgroundPosi;
    }

    /**
     * Accepts any int, including negatives other than -1 and values beyond any list size; nothing
     * here checks it against educationalBackground.
     */
    public void setEducationalBackgroundPosi(int educationalBackgroundPosi) {
        this.educationalBackgroundPosi = educationalBackgroundPosi;
    }

    public String getCurrentOccupation() {
        return currentOccupation;
    }

    public void setCurrentOccupation(String currentOccupation) {
        this.currentOccupation = currentOccupation;
    }

    public int getCurrentOccupationPosi() {
        return currentOccupationPosi;
    }

    public void setCurrentOccupationPosi(int currentOccupationPosi) {
        this.currentOccupationPosi = currentOccupationPosi;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public int getMaritalstatusPosi() {
        return maritalstatusPosi;
    }

    public void setMaritalstatusPosi(int maritalstatusPosi) {
        this.maritalstatusPosi = maritalstatusPosi;
    }

    public String getChildrenBelow16() {
        return childrenBelow16;
    }

    public void setChildrenBelow16(String childrenBelow16) {
        this.childrenBelow16 = childrenBelow16;
    }

    public int getChildrenBelow16Posi() {
        return childrenBelow16Posi;
    }

    public void setChildrenBelow16Posi(int childrenBelow16Posi) {
        this.childrenBelow16Posi = childrenBelow16Posi;
    }

    public String getPhysicalhanicaps() {
        return physicalhanicaps;
    }

    public void setPhysicalhanicaps(String physicalhanicaps) {
        this.physicalhanicaps = physicalhanicaps;
    }

    public int getPhysicalhanicapsPosi() {
        return physicalhanicapsPosi;
    }

    public void setPhysicalhanicapsPosi(int physicalhanicapsPosi) {
        this.physicalhanicapsPosi = physicalhanicapsPosi;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPreferredBank() {
        return preferredBank;
    }

    public void setPreferredBank(String preferredBank) {
        this.preferredBank = preferredBank;
    }

    public int getPreferredBankPosi() {
        return preferredBankPosi;
    }

    public void setPreferredBankPosi(int preferredBankPosi) {
        this.preferredBankPosi = preferredBankPosi;
    }

    public String getIBAN() {
        return IBAN;
    }

    /**
     * Stores the text exactly as given, with no trimming, format or length check.
     */
    public void setIBAN(String IBAN) {
        this.IBAN = IBAN;
    }

    public String getUsageMainDriver() {
        return usageMainDriver;
    }

    public void setUsageMainDriver(String usageMainDriver) {
        this.usageMainDriver = usageMainDriver;
    }

    public int getUsageMainDriverPosi() {
        return usageMainDriverPosi;
    }

    public void setUsageMainDriverPosi(int usageMainDriverPosi) {
        this.usageMainDriverPosi = usageMainDriverPosi;
    }

    public boolean isPrivateLicense() {
        return isPrivateLicense;
    }

    public void setPrivateLicense(boolean privateLicense) {
        isPrivateLicense = privateLicense;
    }

    public int getYearsDrivingInKSA() {
        return yearsDrivingInKSA;
    }

    /**
     * No range check, so a negative count other than -1 is kept as is.
     */
    public void setYearsDrivingInKSA(int yearsDrivingInKSA) {
        this.yearsDrivingInKSA = yearsDrivingInKSA;
    }

    public String getAccidentIn5Years() {
        return accidentIn5Years;
    }

    public void setAccidentIn5Years(String accidentIn5Years) {
        this.accidentIn5Years = accidentIn5Years;
    }

    public String getClaimsIn5Years() {
        return claimsIn5Years;
    }

    public void setClaimsIn5Years(String claimsIn5Years) {
        this.claimsIn5Years = claimsIn5Years;
    }

    public String getRoadSideConviction() {
        return roadSideConviction;
    }

    public void setRoadSideConviction(String roadSideConviction) {
        this.roadSideConviction = roadSideConviction;
    }

    public int getRoadSideConvictionPosi() {
        return roadSideConvictionPosi;
    }

    public void setRoadSideConvictionPosi(int roadSideConvictionPosi) {
        this.roadSideConvictionPosi = roadSideConvictionPosi;
    }

    public boolean isHasValidLicenseinOtherCountry() {
        return hasValidLicenseinOtherCountry;
    }

    /**
     * Only flips the flag; the otherCountry, otherCountryTwo and otherCountryThree slots keep
     * their values either way.
     */
    public void setHasValidLicenseinOtherCountry(boolean hasValidLicenseinOtherCountry) {
        this.hasValidLicenseinOtherCountry = hasValidLicenseinOtherCountry;
    }

    public String getOtherCountry() {
        return otherCountry;
    }

    public void setOtherCountry(String otherCountry) {
        this.otherCountry = otherCountry;
    }

    public String getOtherCountryTwo() {
        return otherCountryTwo;
    }

    public void setOtherCountryTwo(String otherCountryTwo) {
        this.otherCountryTwo = otherCountryTwo;
    }

    public String getOtherCountryThree() {
        return otherCountryThree;
    }

    public void setOtherCountryThree(String otherCountryThree) {
        this.otherCountryThree = otherCountryThree;
    }

    public int getOtherCountryPosi() {
        return otherCountryPosi;
    }

    /**
     * Changes only the slot-one position; otherCountry text and noOfYearsHeldLicense are left as
     * they were.
     */
    public void setOtherCountryPosi(int otherCountryPosi) {
        this.otherCountryPosi = otherCountryPosi;
    }

    public int getOtherCountryPosiTwo() {
        return otherCountryPosiTwo;
    }

    public void setOtherCountryPosiTwo(int otherCountryPosiTwo) {
        this.otherCountryPosiTwo = otherCountryPosiTwo;
    }

    public int getOtherCountryPosiThree() {
        return otherCountryPosiThree;
    }

    public void setOtherCountryPosiThree(int otherCountryPosiThree) {
        this.otherCountryPosiThree = otherCountryPosiThree;
    }

    public int getNoOfYearsHeldLicense() {
        return noOfYearsHeldLicense;
    }

    /**
     * Slot-one years count; any int is stored, and -1 is the initial value.
     */
    public void setNoOfYearsHeldLicense(int noOfYearsHeldLicense) {
        this.noOfYearsHeldLicense = noOfYearsHeldLicense;
    }

    public int getNoOfYearsHeldLicenseTwo() {
        return noOfYearsHeldLicenseTwo;
    }

    public void setNoOfYearsHeldLicenseTwo(int noOfYearsHeldLicenseTwo) {
        this.noOfYearsHeldLicenseTwo = noOfYearsHeldLicenseTwo;
    }

    public int getNoOfYearsHeldLicenseThree() {
        return noOfYearsHeldLicenseThree;
    }

    public void setNoOfYearsHeldLicenseThree(int noOfYearsHeldLicenseThree) {
        this.noOfYearsHeldLicenseThree = noOfYearsHeldLicenseThree;
    }

    public String getOtherCountryDriver() {
        return otherCountryDriver;
    }

    public void setOtherCountryDriver(String otherCountryDriver) {
        this.otherCountryDriver = otherCountryDriver;
    }

    public String getOtherCountryTwoDriver() {
        return otherCountryTwoDriver;
    }

    public void setOtherCountryTwoDriver(String otherCountryTwoDriver) {
        this.otherCountryTwoDriver = otherCountryTwoDriver;
    }

    public String getOtherCountryThreeDriver() {
        return otherCountryThreeDriver;
    }

    public void setOtherCountryThreeDriver(String otherCountryThreeDriver) {
        this.otherCountryThreeDriver = otherCountryThreeDriver;
    }

    public int getOtherCountryPosiDriver() {
        return otherCountryPosiDriver;
    }

    /**
     * Belongs to the Driver-suffixed set and does not affect otherCountryPosi.
     */
    public void setOtherCountryPosiDriver(int otherCountryPosiDriver) {
        this.otherCountryPosiDriver = otherCountryPosiDriver;
    }

    public int getOtherCountryPosiTwoDriver() {
        return otherCountryPosiTwoDriver;
    }

    public void setOtherCountryPosiTwoDriver(int otherCountryPosiTwoDriver) {
        this.otherCountryPosiTwoDriver = otherCountryPosiTwoDriver;
    }

    public int getOtherCountryPosiThreeDriver() {
        return otherCountryPosiThreeDriver;
    }

    public void setOtherCountryPosiThreeDriver(int otherCountryPosiThreeDriver) {
        this.otherCountryPosiThreeDriver = otherCountryPosiThreeDriver;
    }

    public int getNoOfYearsHeldLicenseDriver() {
        return noOfYearsHeldLicenseDriver;
    }

    public void setNoOfYearsHeldLicenseDriver(int noOfYearsHeldLicenseDriver) {
        this.noOfYearsHeldLicenseDriver = noOfYearsHeldLicenseDriver;
    }

    public int getNoOfYearsHeldLicenseTwoDriver() {
        return noOfYearsHeldLicenseTwoDriver;
    }

    public void setNoOfYearsHeldLicenseTwoDriver(int noOfYearsHeldLicenseTwoDriver) {
        this.noOfYearsHeldLicenseTwoDriver = noOfYearsHeldLicenseTwoDriver;
    }

    public int getNoOfYearsHeldLicenseThreeDriver() {
        return noOfYearsHeldLicenseThreeDriver;
    }

    public void setNoOfYearsHeldLicenseThreeDriver(int noOfYearsHeldLicenseThreeDriver) {
        this.noOfYearsHeldLicenseThreeDriver = noOfYearsHeldLicenseThreeDriver;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through the result
     * changes this object's list.
     */
    public ArrayList<VehicleDriverDetailsArray> getDrivers() {
        return drivers;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null makes getDrivers return null afterwards.
     */
    public void setDrivers(ArrayList<VehicleDriverDetailsArray> drivers) {
        this.drivers = drivers;
    }
}
