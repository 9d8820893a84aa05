/*
 * Holds a question's description and id, mutable flags and answer details.
 */
package com.mirera.medicalMalpractice.data.model.response.getQuestionResponse

data class Questions(
    var questionDesc: String,
    var questionId: String,
    var isClose : Boolean = false,
    var isRight : Boolean = false,
    var questionAns: String?="",
    var insuranceName: String ? ="",
    var policyNumber: String ? = "",
    var expiryDate: String ? = ""
)
