/*
 * Nests exactly one GetQuotationDetails value under the property getQuotationDetailsRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.getQuotationDetailsRequest

data class GetQuotationDetailsRequest(
    val getQuotationDetailsRequest: GetQuotationDetails
)
