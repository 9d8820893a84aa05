/*
 * Wraps one ProfessionsMalpracticeRequest, which holds the actual codes, as its single property.
 */
package com.mirera.medicalMalpractice.data.model.request.professionRequest

data class ProfessionMalpractice(
    val professionsMalpracticeRequest: ProfessionsMalpracticeRequest
)
