/*
 * Holds a list of regions together with a result code and message.
 */
package com.mirera.medicalMalpractice.data.model.response.regionCodeResponse

data class RegionCodeResponse(
    val regionsList: List<Regions>,
    val resultCode: String,
    val resultMessage: String
)
