/*
 * Wraps a PloicyPeriodResponse as its only field, adding one nesting level.
 */
package com.mirera.medicalMalpractice.data.model.response.policyPeriodResponse

data class PloicyPeriodResponseMeta(
    val ploicyPeriodResponse: PloicyPeriodResponse
)
