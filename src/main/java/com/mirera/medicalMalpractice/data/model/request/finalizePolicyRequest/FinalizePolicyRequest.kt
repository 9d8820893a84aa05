/*
 * Wraps one FinalizePolicy under the property finalizePolicyRequest, adding no other fields.
 */
package com.mirera.medicalMalpractice.data.model.request.finalizePolicyRequest

data class FinalizePolicyRequest(

	val finalizePolicyRequest: FinalizePolicy
)
