/*
 * Nests one PracticeLocationsData as its single practiceLocationsRequest property.
 */
package com.mirera.medicalMalpractice.data.model.request.practiceLocationsRequest

data class PracticeLocationsRequest(
    val practiceLocationsRequest: PracticeLocationsData
)
