/*
 * Holds a list of policy periods with a result code and message.
 */
package com.mirera.medicalMalpractice.data.model.response.policyPeriodResponse

data class PloicyPeriodResponse(
    val policyPeriodList: List<PolicyPeriod>,
    val resultCode: String,
    val resultMessage: String
)
