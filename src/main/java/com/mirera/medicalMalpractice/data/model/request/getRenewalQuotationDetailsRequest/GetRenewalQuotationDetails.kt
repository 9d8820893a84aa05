/*
 * Holds an IdNumber, a language code, a policy number and a renewal quotation number, all non-null
 * strings.
 */
package com.mirera.medicalMalpractice.data.model.request.getRenewalQuotationDetailsRequest

data class GetRenewalQuotationDetails(
    val IdNumber: String,
    val languageCode: String,
    val policyNo: String,
    val renewalQuotationNo: String
)
