/*
 * Groups the details of a vehicle, its plate and its owner as private string fields. Every value,
 * counts and dates included, is held as text.
 */
package com.mirera.MotorInsurance.moterApiModel;

public class CommanModel {

    private String yearOfBirth;
    private String vehicleType;
    private String chassisNumber;
    private String modelCode;
    private String makeName;
    private String yearOfManufacture;
    private String mobileNumber;
    private String serialNumber;
    private String idNumber;
    private String plateNumber;
    private String plateType;
    private String plateTextLeft;
    private String plateTextMiddle;
    private String plateTextRight;

    /**
     * The expiry date is kept as a string, and nothing in this class parses or checks it.
     */
    private String registrationExpiryDate;
    private String email;
    private String modelName;
    private String productCode;
    private String ncdValue;
    private String sequenceNumber;
    private String transferFlag;
    private String customCardNumber;
    private String seatingCapacity;


    private String makeCode;
    private String transferOwnerIDNumber;
}
