/*
 * Wraps exactly one CityCodeResponse as the sole, non-null field of a data class.
 */
package com.mirera.medicalMalpractice.data.model.response.getCityResponse

data class CityCodeResponseMeta(
        val cityCodeResponse: CityCodeResponse
)
