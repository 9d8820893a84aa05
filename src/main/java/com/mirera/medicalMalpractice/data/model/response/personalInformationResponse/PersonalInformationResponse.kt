package com.mirera.medicalMalpractice.data.model.response.personalInformationResponse

/**
 * Personal information together with its result code, result message and status.
 */
data class PersonalInformationResponse(
    val PersonalInformation: PersonalInformation,
    val resultCode: String,
    val resultMessage: String,
    val status: String
)
