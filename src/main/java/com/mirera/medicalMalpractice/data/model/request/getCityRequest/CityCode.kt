/*
 * Holds city, region and language codes, all required, non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.request.getCityRequest

data class CityCode(
	val cityCode: String,
	val languageCode: String,
	val regionCode: String
)
