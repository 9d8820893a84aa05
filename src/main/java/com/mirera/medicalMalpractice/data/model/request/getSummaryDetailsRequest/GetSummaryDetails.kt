/*
 * Holds five nullable string fields, each starting null and set after construction.
 */
package com.mirera.medicalMalpractice.data.model.request.getSummaryDetailsRequest

class GetSummaryDetails {
    var experiencePeriodCode: String? = null

    var indemnityCode: String? = null

    var lang: String? = null

    var nationalityCode: String? = null

    var professionCode: String? = null
}
