/*
 * Holds the description of one vehicle for a proposal: plate, make and model codes, values,
 * registration, equipment and usage answers, and prior policy data. It also holds nested question
 * answers, drivers and selected features. Every plain value is a String with a direct getter and
 * setter, so nothing is parsed, defaulted or validated here, and each field stays null until its
 * setter runs. Nested objects are kept by reference, so changes made to them after setting are
 * seen through this entry.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

import com.mirera.MotorInsurance.SelectedFeatures1;
import com.mirera.MotorInsurance.moterApiModel.questionRequest.VehicleQuestionAnswerArray;

public class VehicleDetailsArray {

    /**
     * Mileage, engine, transmission, equipment, parking and modification values are all Strings,
     * even for each equipment item, so an unset one reads as null, not false. Callers that compare
     * them must handle null first.
     */
    private String currentMileage,mileagePerYearCode,milagePerYearName,engineSizeCode,engineSizeName,transmissionCode,transmissionName,antiTheft,antiBreak,absBreak,cruise,
            adatCruise,parkRearSensors,parkFrontSensors,rearCamera
            ,frontCamera,camera360,fireExtinguisher,axleWeight,parkingLocationCode,parkingLocationName,isCarModified,carModifiedDescription;

    /**
     * Identity and value data kept as text: yearOfManufacture, seatingCapacity, vehicleValue,
     * accessoryValue and both deductibles need parsing by the caller before any arithmetic, and a
     * blank or non-numeric string passes through unchanged.
     */
    private String plateTypeCode,makeCode,modelCode,plateNumber,plateTextLeft,plateTextMiddle,plateTextRight,yearOfManufacture,chassisNumber,serialNumber,seatingCapacity,vehicleValue,accessoryValue,deductible,deductibleForUnifiedForm,customCardNumber;

    public String getAgencyRepairRequired() {
        return agencyRepairRequired;
    }

    public void setAgencyRepairRequired(String agencyRepairRequired) {
        this.agencyRepairRequired = agencyRepairRequired;
    }

    /**
     * registrationExpiryDate is a String, so its date format is whatever the caller supplies, and
     * no date check or comparison happens here.
     */
    private String agencyRepairRequired,registrationExpiryDate,colorCode,usageTypeCode,majorDrivingRegionCode,majorDrivingCityCode;
    /**
     * Kept as a String rather than a boolean; nothing here links it to transferOwnerId, so setting
     * one neither requires nor clears the other.
     */
    private String vehicleTransferFlag;

    public String getVehicleTransferFlag() {
        return vehicleTransferFlag;
    }

    public void setVehicleTransferFlag(String vehicleTransferFlag) {
        this.vehicleTransferFlag = vehicleTransferFlag;
    }

    public String getTransferOwnerId() {
        return transferOwnerId;
    }

    public void setTransferOwnerId(String transferOwnerId) {
        this.transferOwnerId = transferOwnerId;
    }

    private String transferOwnerId;

    public VehicleQuestionAnswerArray getVehicleQuestionAnswerArray() {
        return vehicleQuestionAnswerArray;
    }

    public void setVehicleQuestionAnswerArray(VehicleQuestionAnswerArray vehicleQuestionAnswerArray) {
        this.vehicleQuestionAnswerArray = vehicleQuestionAnswerArray;
    }

    /**
     * Despite the Array suffix, this is a single VehicleQuestionAnswerArray object, not a list,
     * and the setter stores the caller's reference.
     */
    private VehicleQuestionAnswerArray vehicleQuestionAnswerArray;

    public String getVehicleDocumentsArray() {
        return vehicleDocumentsArray;
    }

    public void setVehicleDocumentsArray(String vehicleDocumentsArray) {
        this.vehicleDocumentsArray = vehicleDocumentsArray;
    }

    /**
     * Held as one String, not a list; any structure the documents need must be encoded into that
     * string by the caller.
     */
    private String vehicleDocumentsArray;

    public VehicleDriverDetails getVehicleDriverDetails() {
        return vehicleDriverDetails;
    }

    public void setVehicleDriverDetails(VehicleDriverDetails vehicleDriverDetails) {
        this.vehicleDriverDetails = vehicleDriverDetails;
    }

    /**
     * Nested wrapper for this vehicle's driver list; because it is stored by reference, a driver
     * added to that list later becomes part of this entry.
     */
    private VehicleDriverDetails vehicleDriverDetails;

    public SelectedFeatures1 getSelectedFeatures() {
        return selectedFeatures;
    }

    public void setSelectedFeatures(SelectedFeatures1 selectedFeatures) {
        this.selectedFeatures = selectedFeatures;
    }

    /**
     * Stored by reference with the root-package SelectedFeatures1 type, while the accessor pair is
     * named selectedFeatures, without the trailing 1.
     */
    private SelectedFeatures1 selectedFeatures;


    public String getPlateTypeCode() {
        return plateTypeCode;
    }

    public void setPlateTypeCode(String plateTypeCode) {
        this.plateTypeCode = plateTypeCode;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * The plate is held both as plateNumber and as three text parts; each setter updates only its
     * own field, so the whole and the parts can disagree unless the caller sets all of them.
     */
    public String getPlateTextLeft() {
        return plateTextLeft;
    }

    public void setPlateTextLeft(String plateTextLeft) {
        this.plateTextLeft = plateTextLeft;
    }

    public String getPlateTextMiddle() {
        return plateTextMiddle;
    }

    public void setPlateTextMiddle(String plateTextMiddle) {
        this.plateTextMiddle = plateTextMiddle;
    }

    public String getPlateTextRight() {
        return plateTextRight;
    }

    public void setPlateTextRight(String plateTextRight) {
        this.plateTextRight = plateTextRight;
    }

    /**
     * The year is text, so comparing two years as strings orders them by characters; parse it
     * before any range check.
     */
    public String getYearOfManufacture() {
        return yearOfManufacture;
    }

    public void setYearOfManufacture(String yearOfManufacture) {
        this.yearOfManufacture = yearOfManufacture;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    /**
     * Returns the value text exactly as set; no currency, rounding or numeric check is applied.
     */
    public String getVehicleValue() {
        return vehicleValue;
    }

    public void setVehicleValue(String vehicleValue) {
        this.vehicleValue = vehicleValue;
    }


    public String getAccessoryValue() {
        return accessoryValue;
    }

    public void setAccessoryValue(String accessoryValue) {
        this.accessoryValue = accessoryValue;
    }

    public String getDeductible() {
        return deductible;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    /**
     * deductibleForUnifiedForm is stored separately from deductible, and setting one never changes
     * the other.
     */
    public String getDeductibleForUnifiedForm() {
        return deductibleForUnifiedForm;
    }

    public void setDeductibleForUnifiedForm(String deductibleForUnifiedForm) {
        this.deductibleForUnifiedForm = deductibleForUnifiedForm;
    }

    /**
     * Held as text, so leading zeros are kept, and nothing here checks its length or characters.
     */
    public String getCustomCardNumber() {
        return customCardNumber;
    }

    public void setCustomCardNumber(String customCardNumber) {
        this.customCardNumber = customCardNumber;
    }



    public String getRegistrationExpiryDate() {
        return registrationExpiryDate;
    }

    public void setRegistrationExpiryDate(String registrationExpiryDate) {
        this.registrationExpiryDate = registrationExpiryDate;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getUsageTypeCode() {
        return usageTypeCode;
    }

    public void setUsageTypeCode(String usageTypeCode) {
        this.usageTypeCode = usageTypeCode;
    }

    public String getMajorDrivingRegionCode() {
        return majorDrivingRegionCode;
    }

    public void setMajorDrivingRegionCode(String majorDrivingRegionCode) {
        this.majorDrivingRegionCode = majorDrivingRegionCode;
    }

    public String getMajorDrivingCityCode() {
        return majorDrivingCityCode;
    }

    public void setMajorDrivingCityCode(String majorDrivingCityCode) {
        this.majorDrivingCityCode = majorDrivingCityCode;
    }


    /**
     * Prior policy number, company name and expiry date are three independent Strings; nothing
     * here checks that they are supplied together or that the date parses.
     */
    private String priorPolicyNumber,priorPolicyCompanyName,priorPolicyExpiryDate;



    public String getPriorPolicyNumber() {
        return priorPolicyNumber;
    }

    public void setPriorPolicyNumber(String priorPolicyNumber) {
        this.priorPolicyNumber = priorPolicyNumber;
    }

    public String getPriorPolicyCompanyName() {
        return priorPolicyCompanyName;
    }

    public void setPriorPolicyCompanyName(String priorPolicyCompanyName) {
        this.priorPolicyCompanyName = priorPolicyCompanyName;
    }

    public String getPriorPolicyExpiryDate() {
        return priorPolicyExpiryDate;
    }

    public void setPriorPolicyExpiryDate(String priorPolicyExpiryDate) {
        this.priorPolicyExpiryDate = priorPolicyExpiryDate;
    }


    /**
     * Current mileage is text, so any calculation with it must parse it first, and null or
     * non-numeric input is the caller's to handle.
     */
    public String getCurrentMileage() {
        return currentMileage;
    }

    public void setCurrentMileage(String currentMileage) {
        this.currentMileage = currentMileage;
    }

    public String getMileagePerYearCode() {
        return mileagePerYearCode;
    }

    public void setMileagePerYearCode(String mileagePerYearCode) {
        this.mileagePerYearCode = mileagePerYearCode;
    }

    /**
     * The field and its accessors spell milage while the code counterpart spells mileage; callers
     * must use getMilagePerYearName and setMilagePerYearName exactly as written.
     */
    public String getMilagePerYearName() {
        return milagePerYearName;
    }

    public void setMilagePerYearName(String milagePerYearName) {
        this.milagePerYearName = milagePerYearName;
    }

    public String getEngineSizeCode() {
        return engineSizeCode;
    }

    public void setEngineSizeCode(String engineSizeCode) {
        this.engineSizeCode = engineSizeCode;
    }

    public String getEngineSizeName() {
        return engineSizeName;
    }

    public void setEngineSizeName(String engineSizeName) {
        this.engineSizeName = engineSizeName;
    }

    public String getTransmissionCode() {
        return transmissionCode;
    }

    public void setTransmissionCode(String transmissionCode) {
        this.transmissionCode = transmissionCode;
    }

    public String getTransmissionName() {
        return transmissionName;
    }

    public void setTransmissionName(String transmissionName) {
        this.transmissionName = transmissionName;
    }

    public String getAntiTheft() {
        return antiTheft;
    }

    public void setAntiTheft(String antiTheft) {
        this.antiTheft = antiTheft;
    }

    public String getAntiBreak() {
        return antiBreak;
    }

    public void setAntiBreak(String antiBreak) {
        this.antiBreak = antiBreak;
    }

    public String getAbsBreak() {
        return absBreak;
    }

    public void setAbsBreak(String absBreak) {
        this.absBreak = absBreak;
    }

    public String getCruise() {
        return cruise;
    }

    public void setCruise(String cruise) {
        this.cruise = cruise;
    }

    public String getAdatCruise() {
        return adatCruise;
    }

    public void setAdatCruise(String adatCruise) {
        this.adatCruise = adatCruise;
    }

    public String getParkRearSensors() {
        return parkRearSensors;
    }

    public void setParkRearSensors(String parkRearSensors) {
        this.parkRearSensors = parkRearSensors;
    }

    public String getParkFrontSensors() {
        return parkFrontSensors;
    }

    public void setParkFrontSensors(String parkFrontSensors) {
        this.parkFrontSensors = parkFrontSensors;
    }

    public String getRearCamera() {
        return rearCamera;
    }

    public void setRearCamera(String rearCamera) {
        this.rearCamera = rearCamera;
    }

    public String getFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(String frontCamera) {
        this.frontCamera = frontCamera;
    }

    public String getCamera360() {
        return camera360;
    }

    public void setCamera360(String camera360) {
        this.camera360 = camera360;
    }

    public String getFireExtinguisher() {
        return fireExtinguisher;
    }

    public void setFireExtinguisher(String fireExtinguisher) {
        this.fireExtinguisher = fireExtinguisher;
    }

    /**
     * Axle weight is text with no unit attached here; any unit or numeric meaning comes from the
     * caller.
     */
    public String getAxleWeight() {
        return axleWeight;
    }

    public void setAxleWeight(String axleWeight) {
        this.axleWeight = axleWeight;
    }

    public String getParkingLocationCode() {
        return parkingLocationCode;
    }

    /**
     * Code and name are set separately, so nothing keeps parkingLocationName matching
     * parkingLocationCode.
     */
    public void setParkingLocationCode(String parkingLocationCode) {
        this.parkingLocationCode = parkingLocationCode;
    }

    public String getParkingLocationName() {
        return parkingLocationName;
    }

    public void setParkingLocationName(String parkingLocationName) {
        this.parkingLocationName = parkingLocationName;
    }

    /**
     * Named getIsCarModified because the field is a String, not a boolean; it returns the stored
     * text, or null when unset, rather than true or false.
     */
    public String getIsCarModified() {
        return isCarModified;
    }

    public void setIsCarModified(String isCarModified) {
        this.isCarModified = isCarModified;
    }

    public String getCarModifiedDescription() {
        return carModifiedDescription;
    }

    /**
     * Stores the description whatever isCarModified holds; the two values are not kept consistent
     * here.
     */
    public void setCarModifiedDescription(String carModifiedDescription) {
        this.carModifiedDescription = carModifiedDescription;
    }


}
