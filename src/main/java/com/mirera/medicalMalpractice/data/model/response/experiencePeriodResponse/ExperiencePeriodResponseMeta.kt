/*
 * Wraps an ExperiencePeriodResponse, which Gson reads from the JSON key experiencePeriodResponse,
 * named after the property.
 */
package com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse

data class ExperiencePeriodResponseMeta(
    val experiencePeriodResponse: ExperiencePeriodResponse
)
