package com.mirera.medicalMalpractice.data.model.response.gualificationResponse

/**
 * Both the id and the name are strings, so compare ids as text.
 */
data class Qualification(
	val Qualification_id: String,
	val qualification: String
)
