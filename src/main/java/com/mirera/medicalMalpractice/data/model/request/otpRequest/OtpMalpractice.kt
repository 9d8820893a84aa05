package com.mirera.medicalMalpractice.data.model.request.otpRequest

/**
 * Body of sendOTP_in: the business service ("MM"), the mobile to send the code to, the language
 * and the channel. Every field starts null until assigned.
 */
class OtpMalpractice {
    var businessService: String? = null
    var mobile: String? = null
    var language: String? = null
    var channel: String? = null
}
