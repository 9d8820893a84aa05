/*
 * Wraps a policy detail response; as a plain class, it has no value equality.
 */
package com.mirera.medicalMalpractice.data.model.response.getPolicyDetailsResponse

class GetPolicyDetailResponseMeta(
    val getPolicyDetailsResponse: GetPolicyDetailResponse
)
