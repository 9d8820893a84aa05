/*
 * Wraps one summary details response as the single field of an outer object.
 */
package com.mirera.medicalMalpractice.data.model.response.getSummryDetailsResponse

data class GetSummaryDetailsResponseMeta(
    val getSummaryDetailsResponse: GetSummaryDetailsResponse
)
