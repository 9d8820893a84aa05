/*
 * Holds one location; Gson reads cityCode from the key CityCode and e_name by its own name.
 */
package com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse

import com.google.gson.annotations.SerializedName

data class EmploymentLocations(
    @SerializedName("CityCode") val cityCode: String,
    val e_name: String
)
