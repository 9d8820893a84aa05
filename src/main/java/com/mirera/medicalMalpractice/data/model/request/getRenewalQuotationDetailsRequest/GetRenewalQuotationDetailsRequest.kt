/*
 * Nests exactly one GetRenewalQuotationDetails value under the property
 * getRenewalQuotationDetailsRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.getRenewalQuotationDetailsRequest

data class GetRenewalQuotationDetailsRequest(
    val getRenewalQuotationDetailsRequest: GetRenewalQuotationDetails
)
