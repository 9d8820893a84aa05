/*
 * Holds vehicle answers as mutable fields with plain getters and setters and no validation or
 * computation. Strings start as empty text, ints at -1 and booleans false. Several text values
 * have a paired int (model with modelSelectedPosi, yearlyMileage, deductible, agencyReapir with
 * agencyRepairPosi, colorCode with coloPosi), and no setter updates its partner, so callers must
 * set both.
 */
package com.mirera.MotorInsurance.ModelsForEditFlow;

public class MotorVehicle {
    /**
     * Mileage, value and deductible figures are all kept as text and never parsed, so no numeric
     * range or format is enforced.
     */
    String model = "", seatingCapacity = "";
    int modelSelectedPosi = -1;
    /**
     * isAutomatic keeps its value even while isTransmisionSelected is false; no rule ties the two.
     */
    boolean isTransmisionSelected = false, isAutomatic = false;
    String currentMileage = "", yearlyMileage = "";
    int yearlyMileagePosi = -1;
    String parkedCarOn = "";
    /**
     * vehicleValue and deductible are independent text; nothing checks one against the other.
     */
    String vehicleValue = "", deductible = "";
    int deductiblePosi = -1;
    /**
     * Paired with agencyRepairPosi; setting either leaves the other unchanged.
     */
    String agencyReapir = "";
    int agencyRepairPosi = -1;
    String colorCode = "";
    /**
     * Starts at -1 like the other position ints, and setColoPosi stores any int without a range
     * check.
     */
    int coloPosi = -1;

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getColoPosi() {
        return coloPosi;
    }

    public void setColoPosi(int coloPosi) {
        this.coloPosi = coloPosi;
    }

    public String getAgencyReapir() {
        return agencyReapir;
    }

    public void setAgencyReapir(String agencyReapir) {
        this.agencyReapir = agencyReapir;
    }

    public int getAgencyRepairPosi() {
        return agencyRepairPosi;
    }

    public void setAgencyRepairPosi(int agencyRepairPosi) {
        this.agencyRepairPosi = agencyRepairPosi;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getModelSelectedPosi() {
        return modelSelectedPosi;
    }

    public void setModelSelectedPosi(int modelSelectedPosi) {
        this.modelSelectedPosi = modelSelectedPosi;
    }

    public String getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public boolean isTransmisionSelected() {
        return isTransmisionSelected;
    }

    /**
     * Assigns the field directly because the parameter name differs; isAutomatic is left
     * unchanged.
     */
    public void setTransmisionSelected(boolean transmisionSelected) {
        isTransmisionSelected = transmisionSelected;
    }

    public boolean isAutomatic() {
        return isAutomatic;
    }

    public void setAutomatic(boolean automatic) {
        isAutomatic = automatic;
    }

    public String getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(String currentMileage) {
        this.currentMileage = currentMileage;
    }

    public String getYearlyMileage() {
        return yearlyMileage;
    }

    public void setYearlyMileage(String yearlyMileage) {
        this.yearlyMileage = yearlyMileage;
    }

    public int getYearlyMileagePosi() {
        return yearlyMileagePosi;
    }

    public void setYearlyMileagePosi(int yearlyMileagePosi) {
        this.yearlyMileagePosi = yearlyMileagePosi;
    }

    public String getParkedCarOn() {
        return parkedCarOn;
    }

    public void setParkedCarOn(String parkedCarOn) {
        this.parkedCarOn = parkedCarOn;
    }

    public String getVehicleValue() {
        return vehicleValue;
    }

    public void setVehicleValue(String vehicleValue) {
        this.vehicleValue = vehicleValue;
    }

    public String getDeductible() {
        return deductible;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    public int getDeductiblePosi() {
        return deductiblePosi;
    }

    public void setDeductiblePosi(int deductiblePosi) {
        this.deductiblePosi = deductiblePosi;
    }
}
