/*
 * Wraps the list of driver detail entries for a vehicle; the list is kept by reference, so the
 * owner sees later changes, and it is null until set.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

import java.util.ArrayList;

public class VehicleDriverDetails {
    public ArrayList<VehicleDriverDetailsArray> getVehicleDriverDetailsArray() {
        return vehicleDriverDetailsArray;
    }

    public void setVehicleDriverDetailsArray(ArrayList<VehicleDriverDetailsArray> vehicleDriverDetailsArray) {
        this.vehicleDriverDetailsArray = vehicleDriverDetailsArray;
    }

    private ArrayList<VehicleDriverDetailsArray> vehicleDriverDetailsArray;
}
