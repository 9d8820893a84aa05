/*
 * Carries the nationality list together with the result code and message.
 */
package com.mirera.medicalMalpractice.data.model.response.getNationalityResponse

data class NationalityCodeResponse(
    val nationalityList: List<Nationality>,
    val resultCode: String,
    val resultMessage: String
)
