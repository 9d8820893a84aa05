/*
 * Wraps one RenewalQuotationResponse as the only field of an outer object.
 */
package com.mirera.medicalMalpractice.data.model.response.renewalQuotationResponse

data class RenewalQuotationResponseMeta(
    val renewalQuotationResponse: RenewalQuotationResponse
)
