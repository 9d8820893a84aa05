/*
 * Wraps the JSON object whose key getLimitationsAndExclusionsResponse Gson maps into a
 * LimitationsAndExclusions, and the getter returns null when that key is missing.
 */
package com.mirera.model.medicalbenefits.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LimitationsAndExclusionsResponse {

    @SerializedName("getLimitationsAndExclusionsResponse")
    @Expose
    LimitationsAndExclusions limitationsAndExclusions = null;

    public LimitationsAndExclusions getLimitationsAndExclusions() {
        return limitationsAndExclusions;
    }

    public void setLimitationsAndExclusions(LimitationsAndExclusions limitationsAndExclusions) {
        this.limitationsAndExclusions = limitationsAndExclusions;
    }

}
