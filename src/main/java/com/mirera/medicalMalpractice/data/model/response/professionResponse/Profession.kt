/*
 * Holds one profession entry as two non-null strings: a trade code and its description.
 */
package com.mirera.medicalMalpractice.data.model.response.professionResponse

data class Profession(
    val trade_code: String,
    val trade_desc: String
)
