/*
 * Holds policy and vehicle-identification answers as mutable fields, each with a plain getter and
 * setter and no validation or derived values. Strings start as empty text, the two ints at -1, and
 * booleans false except isVehicleOwner, which starts true. Each setter changes only its own field,
 * so callers keep paired fields in step, such as yearOfBirth with yearOfBirthPosi, or isCustomCard
 * with customCardNumber.
 */
package com.mirera.MotorInsurance.ModelsForEditFlow;

public class MotorPolicy {
    /**
     * saudiIdIqama and yearOfBirth are stored as text and never parsed, so no digit or length rule
     * is enforced here.
     */
    String saudiIdIqama = "", yearOfBirth = "";
    int yearOfBirthPosi = -1;
    /**
     * Two separate flags with no rule tying them; isCustomCard can be true while isCardSelected is
     * false.
     */
    boolean isCardSelected = false, isCustomCard = false;
    String customCardNumber = "", yearOfManufacture = "";
    int yearOfManufacturePosi = -1;
    /**
     * Both start false; isPrivateCar keeps its value even while isNumberPlateTypeSelected is
     * false.
     */
    boolean isNumberPlateTypeSelected = false, isPrivateCar = false;
    String plateNumber = "";
    /**
     * The only boolean in this class that starts true, so a fresh object reports the user as
     * vehicle owner until setVehicleOwner(false) is called.
     */
    boolean isVehicleOwner = true;
    /**
     * vehicleOwnerID is kept regardless of isVehicleOwner; switching the flag does not clear it.
     */
    String vehicleOwnerID = "", mobileNumber = "", modelMake = "", makeName = "", agencyRepairRequired = "";

    public String getAgencyRepairRequired() {
        return agencyRepairRequired;
    }

    public void setAgencyRepairRequired(String agencyRepairRequired) {
        this.agencyRepairRequired = agencyRepairRequired;
    }

    public String getMakeName() {
        return makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public String getModelMake() {
        return modelMake;
    }

    public void setModelMake(String modelMake) {
        this.modelMake = modelMake;
    }

    public String getSaudiIdIqama() {
        return saudiIdIqama;
    }

    public void setSaudiIdIqama(String saudiIdIqama) {
        this.saudiIdIqama = saudiIdIqama;
    }

    public String getYearOfBirth() {
        return yearOfBirth;
    }

    public void setYearOfBirth(String yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public int getYearOfBirthPosi() {
        return yearOfBirthPosi;
    }

    public void setYearOfBirthPosi(int yearOfBirthPosi) {
        this.yearOfBirthPosi = yearOfBirthPosi;
    }

    public boolean isCardSelected() {
        return isCardSelected;
    }

    /**
     * Assigns the field directly because the parameter name differs; isCustomCard is not changed.
     */
    public void setCardSelected(boolean cardSelected) {
        isCardSelected = cardSelected;
    }

    public boolean isCustomCard() {
        return isCustomCard;
    }

    public void setCustomCard(boolean customCard) {
        isCustomCard = customCard;
    }

    public String getCustomCardNumber() {
        return customCardNumber;
    }

    public void setCustomCardNumber(String customCardNumber) {
        this.customCardNumber = customCardNumber;
    }

    public String getYearOfManufacture() {
        return yearOfManufacture;
    }

    public void setYearOfManufacture(String yearOfManufacture) {
        this.yearOfManufacture = yearOfManufacture;
    }

    public int getYearOfManufacturePosi() {
        return yearOfManufacturePosi;
    }

    public void setYearOfManufacturePosi(int yearOfManufacturePosi) {
        this.yearOfManufacturePosi = yearOfManufacturePosi;
    }

    public boolean isNumberPlateTypeSelected() {
        return isNumberPlateTypeSelected;
    }

    public void setNumberPlateTypeSelected(boolean numberPlateTypeSelected) {
        isNumberPlateTypeSelected = numberPlateTypeSelected;
    }

    public boolean isPrivateCar() {
        return isPrivateCar;
    }

    public void setPrivateCar(boolean privateCar) {
        isPrivateCar = privateCar;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public boolean isVehicleOwner() {
        return isVehicleOwner;
    }

    /**
     * Only sets the flag; vehicleOwnerID keeps whatever value it already had.
     */
    public void setVehicleOwner(boolean vehicleOwner) {
        isVehicleOwner = vehicleOwner;
    }

    public String getVehicleOwnerID() {
        return vehicleOwnerID;
    }

    public void setVehicleOwnerID(String vehicleOwnerID) {
        this.vehicleOwnerID = vehicleOwnerID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

}
