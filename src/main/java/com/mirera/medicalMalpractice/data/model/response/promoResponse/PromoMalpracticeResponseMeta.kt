/*
 * Wraps one PromoMalpracticeResponse under the property getPromoCodeResponse, adding a single
 * level of nesting.
 */
package com.mirera.medicalMalpractice.data.model.response.promoResponse

data class PromoMalpracticeResponseMeta(
    val getPromoCodeResponse: PromoMalpracticeResponse
)
