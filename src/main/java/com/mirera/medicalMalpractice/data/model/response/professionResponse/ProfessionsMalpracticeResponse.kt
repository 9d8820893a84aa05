/*
 * Bundles a list of Profession entries with a result code and a result message, all declared
 * non-null.
 */
package com.mirera.medicalMalpractice.data.model.response.professionResponse

data class ProfessionsMalpracticeResponse(
    val professionList: List<Profession>,
    val resultCode: String,
    val resultMessage: String
)
