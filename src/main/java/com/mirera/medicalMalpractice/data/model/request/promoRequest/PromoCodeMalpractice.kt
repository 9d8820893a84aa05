/*
 * Holds promo-code lookup fields as mutable nullable properties, each null until assigned.
 */
package com.mirera.medicalMalpractice.data.model.request.promoRequest

class PromoCodeMalpractice {
    var idNo: String? = null
    var promoCode: String? = null
    var lobCode: String? = null
    var lang: String? = null
}
