/*
 * Outer wrapper whose single property nests SadadPayment, which nests MnRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.sadadPaymentRequest

data class SadadPaymentRequest(
    val sadadPaymentRequest: SadadPayment
)
