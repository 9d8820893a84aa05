/*
 * Holds a key and a per-annual value; isSelect defaults to false and can change after
 * construction.
 */
package com.mirera.medicalMalpractice.data.model.response.indemnityResponse

data class ValueList(
	val key: String,
	val perAnnualValue: String,
	var isSelect: Boolean = false
)
