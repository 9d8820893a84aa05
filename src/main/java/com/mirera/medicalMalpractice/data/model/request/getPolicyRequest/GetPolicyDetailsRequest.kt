/*
 * Wraps one GetPolicyDetails as its only property and adds nothing else.
 */
package com.mirera.medicalMalpractice.data.model.request.getPolicyRequest

data class GetPolicyDetailsRequest(
    val getPolicyDetailsRequest: GetPolicyDetails
)
