/*
 * Pairs a language code with a question code, both required non-null strings, with value-based
 * equality.
 */
package com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest

data class QuestionCode(
    val languageCode: String,
    val questionCode: String
)
