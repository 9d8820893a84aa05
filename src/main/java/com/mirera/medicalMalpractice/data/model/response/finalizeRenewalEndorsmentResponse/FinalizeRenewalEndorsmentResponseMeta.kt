/*
 * Wraps exactly one FinalizeRenewalEndorsmentResponse as the sole, non-null field of a data class.
 */
package com.mirera.medicalMalpractice.data.model.response.finalizeRenewalEndorsmentResponse

data class FinalizeRenewalEndorsmentResponseMeta(
        val finalizeRenewalEndorsmentResponse: FinalizeRenewalEndorsmentResponse
)
