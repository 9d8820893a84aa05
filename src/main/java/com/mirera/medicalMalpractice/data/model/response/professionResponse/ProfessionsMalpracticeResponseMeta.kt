/*
 * Wraps one ProfessionsMalpracticeResponse as its only property, adding a single level of nesting
 * around it.
 */
package com.mirera.medicalMalpractice.data.model.response.professionResponse

data class ProfessionsMalpracticeResponseMeta(
    val professionsMalpracticeResponse: ProfessionsMalpracticeResponse
)
