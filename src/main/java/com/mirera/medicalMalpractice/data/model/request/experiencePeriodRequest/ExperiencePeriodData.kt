/*
 * Pairs an experience code with a language code, both required non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.request.experiencePeriodRequest

data class ExperiencePeriodData(

	val experienceCode: String,

	val languageCode: String
)
