/*
 * Wraps an IndemnityMalpracticeResponse as its single field, adding one level of nesting.
 */
package com.mirera.medicalMalpractice.data.model.response.indemnityResponse

data class IndemnityMalpracticeResponseMeta(
	val indemnityMalpracticeResponse: IndemnityMalpracticeResponse
)
