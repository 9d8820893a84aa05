/*
 * Holds the details of one vehicle model: its code, description, body type, make country and three
 * seat capacity values, each stored as a string with a getter and setter.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class ModelDetailsArray {
    private String modelCode;
    /**
     * Named plainly description, unlike the prefixed names in the sibling entry classes.
     */
    private String description;
    /**
     * Seat capacities are strings, so numeric comparison needs a parse; the class does not check
     * that seatCapacity lies between minSeatCapacity and maxSeatCapacity, or that the minimum is
     * not above the maximum.
     */
    private String seatCapacity;
    private String bodyType;
    private String makeCountry;
    private String minSeatCapacity;
    private String maxSeatCapacity;

    public String getModelCode() {
        return modelCode;
    }

    public String getDescription() {
        return description;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getMakeCountry() {
        return makeCountry;
    }

    public String getMinSeatCapacity() {
        return minSeatCapacity;
    }

    public String getMaxSeatCapacity() {
        return maxSeatCapacity;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setMakeCountry(String makeCountry) {
        this.makeCountry = makeCountry;
    }

    public void setMinSeatCapacity(String minSeatCapacity) {
        this.minSeatCapacity = minSeatCapacity;
    }

    public void setMaxSeatCapacity(String maxSeatCapacity) {
        this.maxSeatCapacity = maxSeatCapacity;
    }
}
