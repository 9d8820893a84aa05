/*
 * Groups bill number, channel, ID number, policy number and request number as five required
 * non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.request.finalizePolicyRequest

data class FinalizePolicy(

	val billNo: String,

	val channel: String,

	val idNo: String,

	val policyNo: String,

	val requestNo: String
)
