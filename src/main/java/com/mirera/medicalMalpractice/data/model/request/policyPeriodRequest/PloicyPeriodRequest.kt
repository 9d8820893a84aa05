/*
 * Nests one PloicyPeriodData as its single ploicyPeriodRequest property.
 */
package com.mirera.medicalMalpractice.data.model.request.policyPeriodRequest

data class PloicyPeriodRequest(
    val ploicyPeriodRequest: PloicyPeriodData
)
