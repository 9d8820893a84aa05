/*
 * Carries a renewal quotation's number, status, expiry, fee, premium and pricing totals, review
 * flag and message, plus result fields.
 */
package com.mirera.medicalMalpractice.data.model.response.renewalQuotationResponse

/**
 * Every field, including amounts and flags, is a non-null String.
 */
data class RenewalQuotationResponse(
    val policyFee: String,
    val premium: String,
    val qoutationStatus: String,
    val quotationExpiry: String,
    val quotationNo: String,
    val resultCode: String,
    val resultMessage: String,
    val resultStatus: String,
    val reviewMessage: String,
    val reviewRequired: String,
    val totalBasicPrice: String,
    val totalLoadingValue: String
)
