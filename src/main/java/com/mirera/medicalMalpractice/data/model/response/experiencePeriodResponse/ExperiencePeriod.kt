package com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse

/**
 * The id is held as a String, not a number; equality compares both fields.
 */
data class ExperiencePeriod(
    val Experience_id: String,
    val experience: String
)
