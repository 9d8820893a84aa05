/*
 * Holds six required, non-null strings naming the policy, bill and renewal quotation.
 */
package com.mirera.medicalMalpractice.data.model.request.finalizeRenewalEndorsmentRequest

data class FinalizeRenewalEndorsment(
	val IdNumber: String,
	val RenewalQtnNo: String,
	val billNo: String,
	val branchCode: String,
	val channel: String,
	val policyNo: String
)
