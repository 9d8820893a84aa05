/*
 * Wraps a GetQualificationResponse as its single field, adding one level of nesting.
 */
package com.mirera.medicalMalpractice.data.model.response.gualificationResponse

data class GetQualificationResponseMeta(
	val getQualificationResponse: GetQualificationResponse
)
