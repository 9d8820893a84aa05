/*
 * Carries a status string and its statusDescritpion, nested under sendOTP_out in
 * OtpMalpracticeResponseMeta.
 */
package com.mirera.medicalMalpractice.data.model.response.otpResponse

data class OtpMalpracticeResponse(
    val status : String,
    val statusDescritpion : String
)
