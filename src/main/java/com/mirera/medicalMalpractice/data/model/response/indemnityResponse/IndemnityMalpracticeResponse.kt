/*
 * Carries the grouped indemnity entries together with a result code and a result message.
 */
package com.mirera.medicalMalpractice.data.model.response.indemnityResponse

data class IndemnityMalpracticeResponse(
	val groupedIndemnityList: List<GroupedIndemnity>,
	val resultCode: String,
	val resultMessage: String
)
