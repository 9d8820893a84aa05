/*
 * Wraps one ValidOtpMalpracticeResponse under its single field, validateOTP_out.
 */
package com.mirera.medicalMalpractice.data.model.response.otpResponse

data class ValidOtpMalpracticeResponseMeta(
    val validateOTP_out: ValidOtpMalpracticeResponse
)
