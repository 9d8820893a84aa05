/*
 * Pairs a language code with a period code, both non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.request.policyPeriodRequest

data class PloicyPeriodData(
    val languageCode:String,
        val periodCode:String
)
