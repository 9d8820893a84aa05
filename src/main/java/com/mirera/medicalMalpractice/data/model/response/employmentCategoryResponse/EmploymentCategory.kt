/*
 * Holds one employment category; Gson maps the JSON keys Employment and Employment_id onto its two
 * fields.
 */
package com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse

import com.google.gson.annotations.SerializedName

data class EmploymentCategory(
    @SerializedName("Employment") val employment: String,
    @SerializedName("Employment_id") val employment_id: String
)
