/*
 * Carries status, statusDescritpion and errorCode strings, nested under validateOTP_out in
 * ValidOtpMalpracticeResponseMeta.
 */
package com.mirera.medicalMalpractice.data.model.response.otpResponse

data class ValidOtpMalpracticeResponse(
    val status : String,
    val statusDescritpion : String,
    val errorCode : String
)
