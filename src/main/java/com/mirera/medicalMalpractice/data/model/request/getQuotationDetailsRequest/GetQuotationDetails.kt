/*
 * Holds an IdNumber, a language code and a request number, all non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.request.getQuotationDetailsRequest

data class GetQuotationDetails(
    val IdNumber: String,
    val languageCode: String,
    val requestNo: String,
)
