/*
 * Wraps exactly one FinalizePolicyResponse as the sole, non-null field of a data class.
 */
package com.mirera.medicalMalpractice.data.model.response.finalizePolicyResponse

data class FinalizePolicyResponseMeta(
        val finalizePolicyResponse: FinalizePolicyResponse
)
