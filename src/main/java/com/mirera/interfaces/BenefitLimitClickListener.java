/*
 * Callbacks for a tap on a benefit limit item, with its position, and for its exclusion action.
 */
package com.mirera.interfaces;

import com.mirera.model.medicalbenefits.response.BenefitsLimit;

public interface BenefitLimitClickListener {
    void onItemClickListener(BenefitsLimit item, int position);
    void onExclusionClick(int position);
}
