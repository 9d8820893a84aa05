/*
 * Holds one key with its annual value, both as mutable strings.
 */
package com.mirera.medicalMalpractice.data.model.response.getQuestionResponse

data class ValueList(
    var key: String,
    var perAnnualValue: String
)
