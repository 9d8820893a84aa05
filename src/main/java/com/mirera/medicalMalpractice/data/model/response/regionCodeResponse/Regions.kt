/*
 * Pairs a region name with its region code, both as strings.
 */
package com.mirera.medicalMalpractice.data.model.response.regionCodeResponse

data class Regions(
    val e_Region_name: String,
    val regionCode: String
)
