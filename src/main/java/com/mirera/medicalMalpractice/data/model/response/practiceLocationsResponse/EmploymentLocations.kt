package com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse

/**
 * CityCode is a String, so leading zeros or letters in a code stay unchanged.
 */
data class EmploymentLocations(
    val CityCode: String,
    val e_name: String
)
