/*
 * Wraps one CityCode in a single property and adds no other data.
 */
package com.mirera.medicalMalpractice.data.model.request.getCityRequest

data class CityCodeRequest(
	val cityCodeRequest: CityCode
)
