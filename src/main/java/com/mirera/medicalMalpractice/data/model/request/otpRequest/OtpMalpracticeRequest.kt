/*
 * Wraps one required OtpMalpractice value under the property sendOTP_in.
 */
package com.mirera.medicalMalpractice.data.model.request.otpRequest

data class OtpMalpracticeRequest(

	val sendOTP_in: OtpMalpractice
)
