/*
 * Callbacks for checkbox-style and radio-style add-on feature selections. Each passes the new
 * checked state, the feature item and its position.
 */
package com.mirera.interfaces;

import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.FeatureItemsArray;

public interface MotorAddonFeatureListener {

    void addonCheckFeatureItemClicked(boolean isChecked, FeatureItemsArray featureItem, int position);
    void addonRadioFeatureItemClicked(boolean isChecked, FeatureItemsArray featureItem, int position);
}
