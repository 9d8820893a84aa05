/*
 * Wraps one FinalizeRenewalEndorsment in a single property and adds no other data.
 */
package com.mirera.medicalMalpractice.data.model.request.finalizeRenewalEndorsmentRequest

data class FinalizeRenewalEndorsmentRequest(
	val finalizeRenewalEndorsmentRequest: FinalizeRenewalEndorsment
)
