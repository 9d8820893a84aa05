/*
 * Carries a list of qualifications together with a result code and a result message.
 */
package com.mirera.medicalMalpractice.data.model.response.gualificationResponse

data class GetQualificationResponse(
	val qualificationList: List<Qualification>,
	val resultCode: String,
	val resultMessage: String
)
