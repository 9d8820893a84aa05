/*
 * Holds one experience period; Gson reads Experience_id through the annotation and experience
 * through the field name.
 */
package com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse

import com.google.gson.annotations.SerializedName

data class ExperiencePeriod(
    @SerializedName("Experience_id") val experience_id: String,
    val experience: String
)
