/*
 * Wraps one CreateQuotation value under a single property, adding no other fields.
 */
package com.mirera.medicalMalpractice.data.model.request.createQuatationRequest

data class CreateQuotationRequest(

	val createQuotationRequest: CreateQuotation
)
