/*
 * Immutable pair of non-null lang and qulaificationCode strings, compared by value.
 */
package com.mirera.medicalMalpractice.data.model.request.qualificationRequest

data class GetQualification(
    val lang: String,
    val qulaificationCode: String
)
