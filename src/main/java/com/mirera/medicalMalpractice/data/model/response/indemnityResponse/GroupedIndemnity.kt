/*
 * Pairs a per-claim value with exactly one ValueList entry, which cannot be null.
 */
package com.mirera.medicalMalpractice.data.model.response.indemnityResponse

data class GroupedIndemnity(
	val perClaimValue: String,
	val valueList: ValueList
)
