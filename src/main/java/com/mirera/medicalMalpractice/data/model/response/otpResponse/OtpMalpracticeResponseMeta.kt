/*
 * Wraps one OtpMalpracticeResponse under its single field, sendOTP_out.
 */
package com.mirera.medicalMalpractice.data.model.response.otpResponse

data class OtpMalpracticeResponseMeta(
    val sendOTP_out: OtpMalpracticeResponse
)
