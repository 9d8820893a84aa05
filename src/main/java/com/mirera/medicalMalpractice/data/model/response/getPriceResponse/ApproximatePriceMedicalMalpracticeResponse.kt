/*
 * Holds a price quote in which every amount, rate and identifier is a String, so callers must
 * parse these values before doing arithmetic; the result code and message sit alongside.
 */
package com.mirera.medicalMalpractice.data.model.response.getPriceResponse

data class ApproximatePriceMedicalMalpracticeResponse(
    val alfursanMileage: String,
    val basicPrice: String,
    val campaignId: String,
    val discountPercent: String,
    val discountValue: String,
    val featureNo: String,
    val policyFee: String,
    val promoId: String,
    val resultCode: String,
    val resultMessage: String,
    val totalPremium: String,
    val vatAmount: String,
    val vatRate: String,
    val vatableAmount: String
)
