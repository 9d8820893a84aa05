/*
 * Wraps the list of vehicle detail entries, storing and returning the same list reference, which
 * stays null until the setter runs.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

import java.util.ArrayList;

public class VehicleDetails {
    private ArrayList<VehicleDetailsArray> vehicleDetailsArray;

    public ArrayList<VehicleDetailsArray> getVehicleDetailsArray() {
        return vehicleDetailsArray;
    }

    public void setVehicleDetailsArray(ArrayList<VehicleDetailsArray> vehicleDetailsArray) {
        this.vehicleDetailsArray = vehicleDetailsArray;
    }
}
