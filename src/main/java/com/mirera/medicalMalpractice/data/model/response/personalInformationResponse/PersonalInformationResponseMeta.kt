package com.mirera.medicalMalpractice.data.model.response.personalInformationResponse

/**
 * Outer wrapper whose only property holds the personal information response.
 */
data class PersonalInformationResponseMeta(
    val PersonalInformationResponse: PersonalInformationResponse
)
