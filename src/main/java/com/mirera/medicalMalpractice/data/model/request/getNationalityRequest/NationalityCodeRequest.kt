/*
 * Wraps one NationalityCode in a single property and adds no other data.
 */
package com.mirera.medicalMalpractice.data.model.request.getNationalityRequest

data class NationalityCodeRequest(
	val nationalityCodeRequest: NationalityCode
)
