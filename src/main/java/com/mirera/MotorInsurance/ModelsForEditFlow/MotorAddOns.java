/*
 * Holds a single SelectedFeatures1 reference given at construction; the getter returns that same
 * object and the setter replaces it, so nothing is copied.
 */
package com.mirera.MotorInsurance.ModelsForEditFlow;

import com.mirera.MotorInsurance.SelectedFeatures1;

public class MotorAddOns {
    SelectedFeatures1 selectedFeatures;

    public MotorAddOns(SelectedFeatures1 selectedFeatures) {
        this.selectedFeatures = selectedFeatures;
    }

    public SelectedFeatures1 getSelectedFeatures() {
        return selectedFeatures;
    }

    public void setSelectedFeatures(SelectedFeatures1 selectedFeatures) {
        this.selectedFeatures = selectedFeatures;
    }
}
