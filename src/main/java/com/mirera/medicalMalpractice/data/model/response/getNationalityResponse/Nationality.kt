/*
 * Holds one nationality entry: a required code and an optional description.
 */
package com.mirera.medicalMalpractice.data.model.response.getNationalityResponse

data class Nationality (
     val nationality_code: String,
    val nationality_descr: String?
)
