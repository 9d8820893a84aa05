package com.mirera.medicalMalpractice.data.model.request.otpRequest

/**
 * Body of validateOTP_in: the code the user typed plus the same fields as the send request. Every
 * field starts null until assigned.
 */
class ValidOtpMalpractice {
    var otpCode: String? = null
    var businessService: String? = null
    var channel: String? = null
    var language: String? = null
    var mobile: String? = null
}
