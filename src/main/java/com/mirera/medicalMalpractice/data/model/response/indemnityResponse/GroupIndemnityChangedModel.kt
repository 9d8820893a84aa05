/*
 * Holds a per-claim value together with a mutable list of ValueList entries.
 */
package com.mirera.medicalMalpractice.data.model.response.indemnityResponse

data class GroupIndemnityChangedModel(
	val perClaimValue: String,
	val valueList: ArrayList<ValueList>
)
