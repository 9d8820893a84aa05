/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.mirera.MotorInsurance.moterApiModel.spinnerArray;

public class pepDetails {

}
