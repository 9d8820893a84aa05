/*
 * Wraps one ApproximatePriceMedicalMalpractice as its only property and adds nothing else.
 */
package com.mirera.medicalMalpractice.data.model.request.getPriceRequest

data class ApproximatePriceMedicalMalpracticeRequest(
    val approximatePriceMedicalMalpracticeRequest: ApproximatePriceMedicalMalpractice
)
