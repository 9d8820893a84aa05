/*
 * Wraps a list of GetVehicleDetailsArray entries behind a single setter and getter.
 */
package com.mirera.MotorInsurance.moterApiModel.vehicalDetails;

import java.util.ArrayList;

public class GetVehicleDetails {

    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show through the getter; the field is null until set.
     */
    private ArrayList<GetVehicleDetailsArray> vehicleDetailsArray;
    public void setVehicleDetailsArray(ArrayList<GetVehicleDetailsArray> vehicleDetailsArray)
    {
        this.vehicleDetailsArray=vehicleDetailsArray;

    }



    public ArrayList<GetVehicleDetailsArray> getVehicleDetailsArray()
    {
        return vehicleDetailsArray;
    }

}
