/*
 * Pairs a qualification id, which Gson reads from the key Qualification_id, with its text.
 */
package com.mirera.medicalMalpractice.data.model.response.gualificationResponse

import com.google.gson.annotations.SerializedName

data class Qualification(
	@SerializedName("Qualification_id") val qualification_id: String,
	val qualification: String
)
