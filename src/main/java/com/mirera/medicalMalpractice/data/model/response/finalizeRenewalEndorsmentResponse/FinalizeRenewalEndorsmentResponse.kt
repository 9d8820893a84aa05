/*
 * Carries a policy URL plus result code, message and status, all non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.response.finalizeRenewalEndorsmentResponse

data class FinalizeRenewalEndorsmentResponse(

        val policyURL: String,

        val resultCode: String,

        val resultMessage: String,

        val resultStatus: String
)
