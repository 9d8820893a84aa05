/*
 * Carries one string result together with a result code and a result message.
 */
package com.mirera.medicalMalpractice.data.model.response.promoResponse

data class PromoMalpracticeResponse(
    val result: String,
    val resultCode: String,
    val resultMessage: String
)
