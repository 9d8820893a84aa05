/*
 * Wraps one quotation details response as the single field of an outer object.
 */
package com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse

data class GetQuotationDetailsResponseMeta(
    val getQuotationDetailsResponse: GetQuotationDetailsResponse
)
