/*
 * Immutable record of fourteen quotation result fields, all non-null strings;
 * CreateQuotationResponseMeta wraps it.
 */
package com.mirera.medicalMalpractice.data.model.response.createQuotationResponse

/**
 * Amounts and flags such as premium or reviewRequired are strings, so callers must parse them.
 */
data class CreateQuotationResponse(
    val RESULT_STATUS: String,
    val policyFee: String,
    val premium: String,
    val quotationExpiry: String,
    val quotationNumber: String,
    val quotationStatus: String,
    val requestNo: String,
    val resultCode: String,
    val resultMessage: String,
    val reviewMessage: String,
    val reviewRequired: String,
    val totalBasicPrice: String,
    val totalDiscountValue: String,
    val totalLoadingValue: String
)
