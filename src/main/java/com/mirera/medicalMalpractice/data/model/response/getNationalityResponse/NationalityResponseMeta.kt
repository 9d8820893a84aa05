/*
 * Wraps the nationality code response in a single field and adds no data.
 */
package com.mirera.medicalMalpractice.data.model.response.getNationalityResponse

data class NationalityResponseMeta(
    val nationalityCodeResponse: NationalityCodeResponse
)
