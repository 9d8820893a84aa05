/*
 * Holds a per-claim value string alongside one ValueList of key and annual value.
 */
package com.mirera.medicalMalpractice.data.model.response.getQuestionResponse

data class GroupedIndemnityList(
    var perClaimValue: String,
    var valueList: ValueList
)
