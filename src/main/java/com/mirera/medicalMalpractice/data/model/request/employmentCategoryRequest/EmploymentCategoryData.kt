/*
 * Pairs an employment code with a language code, both required non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.request.employmentCategoryRequest

data class EmploymentCategoryData(

	val employmentCode: String,

	val languageCode: String
)
