/*
 * Pairs a list of employment locations with a result code and message.
 */
package com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse

data class PracticeLocationsResponse(
    val employmentLocationsList: List<EmploymentLocations>,
    val resultCode: String,
    val resultMessage: String
)
