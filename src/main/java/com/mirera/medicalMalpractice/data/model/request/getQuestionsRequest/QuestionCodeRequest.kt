/*
 * Nests exactly one QuestionCode under the single property named questionCodeRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest

data class QuestionCodeRequest(
    val questionCodeRequest: QuestionCode
)
