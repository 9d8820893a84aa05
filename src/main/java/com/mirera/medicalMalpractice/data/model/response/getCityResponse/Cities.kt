/*
 * Describes one city by its code, name and region code, all strings.
 */
package com.mirera.medicalMalpractice.data.model.response.getCityResponse

data class Cities(

        val city_Code: String,

        val e_city_name: String,

        val region_code: String
)
