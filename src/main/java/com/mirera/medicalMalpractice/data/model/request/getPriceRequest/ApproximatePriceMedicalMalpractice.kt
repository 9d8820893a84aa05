/*
 * Seven inputs for an approximate price, all Strings, even period and loadingPer; wrapped by
 * ApproximatePriceMedicalMalpracticeRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.getPriceRequest

data class ApproximatePriceMedicalMalpractice(
    val idNo: String,
    val indemnityCode: String,
    val langCode: String,
    val loadingPer: String,
    val period: String,
    val professionCode: String,
    val promoCode: String
)
