/*
 * Wraps a single QuestionCodeResponse as its only property, adding one nesting level.
 */
package com.mirera.medicalMalpractice.data.model.response.getQuestionResponse

data class QuestionCodeResponseMeta(
    val questionCodeResponse: QuestionCodeResponse
)
