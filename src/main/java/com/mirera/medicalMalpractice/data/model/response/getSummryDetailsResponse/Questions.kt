/*
 * Pairs a question's identifier with its description text, both kept as strings.
 */
package com.mirera.medicalMalpractice.data.model.response.getSummryDetailsResponse

data class Questions(
    val questionDesc: String,
    val questionId: String
)
