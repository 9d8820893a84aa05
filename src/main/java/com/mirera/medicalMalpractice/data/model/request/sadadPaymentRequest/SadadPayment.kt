/*
 * Pairs a language string with one MnRequest; SadadPaymentRequest wraps it.
 */
package com.mirera.medicalMalpractice.data.model.request.sadadPaymentRequest

data class SadadPayment(
    val language: String,
    val mnRequest: MnRequest
)
