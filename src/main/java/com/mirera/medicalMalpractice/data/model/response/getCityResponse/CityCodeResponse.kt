/*
 * Pairs a list of Cities with a result code and result message.
 */
package com.mirera.medicalMalpractice.data.model.response.getCityResponse

data class CityCodeResponse(
        val citiesList: List<Cities>,

        val resultCode: String,

        val resultMessage: String
)
