/*
 * Four strings for a policy details lookup, wrapped by GetPolicyDetailsRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.getPolicyRequest

data class GetPolicyDetails(
    val IdNO: String,
    val P_ENDT_TYPE: String,
    val lang: String,
    val policyNO: String
)
