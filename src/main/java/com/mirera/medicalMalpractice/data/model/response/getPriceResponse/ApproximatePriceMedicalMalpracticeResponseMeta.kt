/*
 * Wraps the approximate price response in a single field and adds no data.
 */
package com.mirera.medicalMalpractice.data.model.response.getPriceResponse

data class ApproximatePriceMedicalMalpracticeResponseMeta(
    val approximatePriceMedicalMalpracticeResponse: ApproximatePriceMedicalMalpracticeResponse
)
