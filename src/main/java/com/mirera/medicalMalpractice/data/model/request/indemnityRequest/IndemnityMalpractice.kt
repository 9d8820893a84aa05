/*
 * Pairs an indemnity code with a language code, both required and non-null.
 */
package com.mirera.medicalMalpractice.data.model.request.indemnityRequest

data class IndemnityMalpractice(

	val indemnityCode: String,

	val languageCode: String
)
