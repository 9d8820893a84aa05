package com.mirera.MotorInsurance.moterApiModel.driverDetails;

/**
 * One driver of the getDriverDetails reply (driverDetails.vehicleDriverDetailsArray). The reply
 * carries the same driver object the proposal request sends, so it has the same fields.
 */
public class VehicleDriverDetailsArray extends com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray {
}
