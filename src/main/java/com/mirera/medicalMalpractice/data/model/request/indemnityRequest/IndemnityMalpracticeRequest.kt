/*
 * Wraps a single non-null IndemnityMalpractice value in an immutable data class.
 */
package com.mirera.medicalMalpractice.data.model.request.indemnityRequest

data class IndemnityMalpracticeRequest(

	val indemnityMalpracticeRequest: IndemnityMalpractice
)
