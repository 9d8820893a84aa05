/*
 * Wraps one non-null GetSummaryDetails in an immutable single-property data class.
 */
package com.mirera.medicalMalpractice.data.model.request.getSummaryDetailsRequest

data class GetSummaryDetailsRequest (

            val getSummaryDetailsRequest: GetSummaryDetails)
