/*
 * Holds one policy period as three non-null string properties.
 */
package com.mirera.medicalMalpractice.data.model.response.policyPeriodResponse

data class PolicyPeriod(
    val PERIOD: String,
    val PERIOD_ID: String,
    val PERIOD_NAME: String
)
