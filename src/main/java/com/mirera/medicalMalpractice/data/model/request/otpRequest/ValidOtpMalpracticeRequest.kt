/*
 * Wraps one ValidOtpMalpractice under the property validateOTP_in, which cannot be null.
 */
package com.mirera.medicalMalpractice.data.model.request.otpRequest

data class ValidOtpMalpracticeRequest(

	val validateOTP_in: ValidOtpMalpractice
)
