/*
 * Immutable pair of non-null languageCode and regionCode strings, compared by value.
 */
package com.mirera.medicalMalpractice.data.model.request.regionCodeRequest

data class RegionCode(
    val languageCode: String,
    val regionCode: String
)
