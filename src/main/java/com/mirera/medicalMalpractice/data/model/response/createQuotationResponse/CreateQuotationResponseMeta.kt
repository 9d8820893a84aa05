/*
 * Wrapper whose single property holds one CreateQuotationResponse.
 */
package com.mirera.medicalMalpractice.data.model.response.createQuotationResponse

data class CreateQuotationResponseMeta(
    val createQuotationResponse: CreateQuotationResponse
)
