/*
 * Nests one non-null PromoCodeMalpractice under the property getPromoCodeRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.promoRequest

data class PromoMalpracticeRequest(
    val getPromoCodeRequest: PromoCodeMalpractice
)
