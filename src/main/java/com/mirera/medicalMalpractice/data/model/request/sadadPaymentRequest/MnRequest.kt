/*
 * Immutable holder of six non-null string fields that SadadPayment nests under its mnRequest
 * property.
 */
package com.mirera.medicalMalpractice.data.model.request.sadadPaymentRequest

data class MnRequest(
    val policyNumber: String,
    val indemnityCode: String,
    val professionCode: String,
    val ID: String,
    val period: String,
    val quotationNo: String
)
