/*
 * Bundles the list of experience periods with a result code and a result message.
 */
package com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse

data class ExperiencePeriodResponse(
    val experiencePeriodList: List<ExperiencePeriod>,
    val resultCode: String,
    val resultMessage: String
)
