/*
 * Wraps one renewal quotation details response as the single field of an outer object.
 */
package com.mirera.medicalMalpractice.data.model.response.getRenewalQuotationDetailsResponse

data class GetRenewalQuotationDetailsResponseMeta(
    val getRenewalQuotationDetailsResponse: GetRenewalQuotationDetailsResponse
)
