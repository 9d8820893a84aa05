/*
 * Wraps a PracticeLocationsResponse as its only field, adding one nesting level.
 */
package com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse

data class PracticeLocationsResponseMeta(
    val practiceLocationsResponse: PracticeLocationsResponse
)
