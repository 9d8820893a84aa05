package com.mirera.medicalMalpractice.data.model.response.getRenewalQuotationDetailsResponse

/**
 * Result of a renewal quotation lookup: "S" in resultCode on success, otherwise resultMessage
 * holds the reason.
 */
data class GetRenewalQuotationDetailsResponse(
    val resultCode: String?,
    val resultMessage: String?
)
