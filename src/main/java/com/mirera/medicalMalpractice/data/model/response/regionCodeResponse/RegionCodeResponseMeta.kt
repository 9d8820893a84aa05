/*
 * Wraps one RegionCodeResponse as the only field of an outer object.
 */
package com.mirera.medicalMalpractice.data.model.response.regionCodeResponse

data class RegionCodeResponseMeta(
    val regionCodeResponse: RegionCodeResponse
)
