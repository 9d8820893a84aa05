/*
 * Pairs a nationality code with a language code, both non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.request.getNationalityRequest

data class NationalityCode(
	val languageCode: String,
	val nationality_code: String
)
