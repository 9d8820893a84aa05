/*
 * Holds a payment reply as read-only String fields that default to null, so each must be
 * null-checked.
 */
package com.mirera.medicalMalpractice.data.model.response.sadadPaymentResponse

class SadadPaymentResponse {
    val resultCode: String? = null
    val resultMessage: String? = null
    val billNo: String? = null
    val amount: String? = null
    val dueDate: String? = null
    val status: String? = null
    val policyNumber: String? = null

}
