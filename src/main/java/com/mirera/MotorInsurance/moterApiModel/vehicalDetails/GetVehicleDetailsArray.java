/*
 * Holds one vehicle record as plain strings. Most fields are read-only through getters; chassis
 * number, serial number and registration expiry date can also be overwritten, and seating capacity
 * and vehicle value can only be written. Nothing here parses or checks a value, so a null or
 * malformed field passes through to whatever reads it.
 */
package com.mirera.MotorInsurance.moterApiModel.vehicalDetails;

/**
 * One vehicle of the vehicle details reply: make, model, year, identification and plate, type,
 * colour and NCD. Seating capacity and value are set from the screen. Every value is text, kept as
 * received.
 */
public class GetVehicleDetailsArray {

    /**
     * Fields stay null until something assigns them, and this class gives no defaults, so callers
     * of the getters must handle null.
     */
    private String makeCode, makeName, modelCode, modelName, yearOfManufacture;
    private String chassisNumber, serialNumber, registrationExpiryDate, ncdValue, vehicleType;
    private String plateNumber, plateTextLeft, plateTextMiddle, plateTextRight;
    private String colorCode, colorName, seatingCapacity, vehicleValue;

    public String getMakeCode() {
        return makeCode;
    }

    public String getMakeName() {
        return makeName;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getYearOfManufacture() {
        return yearOfManufacture;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    /**
     * The three setters for chassis number, serial number and expiry date replace the stored value
     * outright, and no other field changes with them.
     */
    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRegistrationExpiryDate() {
        return registrationExpiryDate;
    }

    public void setRegistrationExpiryDate(String registrationExpiryDate) {
        this.registrationExpiryDate = registrationExpiryDate;
    }

    public String getNcdValue() {
        return ncdValue;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPlateTextLeft() {
        return plateTextLeft;
    }

    public String getPlateTextMiddle() {
        return plateTextMiddle;
    }

    public String getPlateTextRight() {
        return plateTextRight;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getColorName() {
        return colorName;
    }

    /**
     * Seating capacity and vehicle value have no getters in this class, so once set they cannot be
     * read back through it.
     */
    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public void setVehicleValue(String vehicleValue) {
        this.vehicleValue = vehicleValue;
    }
}
