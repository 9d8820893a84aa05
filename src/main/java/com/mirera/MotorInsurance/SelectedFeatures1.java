/*
 * Wraps a list of selectedFeatures behind a getter and setter; the field's default empty list is
 * replaced by the list passed to the constructor, because field initializers run before the
 * constructor body.
 */
package com.mirera.MotorInsurance;

import java.util.ArrayList;

public class SelectedFeatures1 {

    public SelectedFeatures1(ArrayList<selectedFeatures> selectedFeatures) {
        this.selectedFeatures = selectedFeatures;
    }

    ArrayList<selectedFeatures> selectedFeatures=new ArrayList<>();


    public ArrayList<selectedFeatures> getSelectedFeatures() {
        return selectedFeatures;
    }

    public void setSelectedFeatures(ArrayList<selectedFeatures> selectedFeatures) {
        this.selectedFeatures = selectedFeatures;
    }
}
