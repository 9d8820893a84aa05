/*
 * Bundles a list of Questions with a result code and message.
 */
package com.mirera.medicalMalpractice.data.model.response.getQuestionResponse

data class QuestionCodeResponse(
    val questionsList: List<Questions>,
    val resultCode: String,
    val resultMessage: String
)
