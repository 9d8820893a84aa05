/*
 * Wraps one RenewalQuotation under the renewalQuotationRequest property.
 */
package com.mirera.medicalMalpractice.data.model.request.renewalQuotationRequest

data class RenewalQuotationRequest(val renewalQuotationRequest: RenewalQuotation)
