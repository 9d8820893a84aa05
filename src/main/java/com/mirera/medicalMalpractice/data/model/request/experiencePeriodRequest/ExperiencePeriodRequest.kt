/*
 * Wraps one ExperiencePeriodData under the property experiencePeriodRequest, adding no other
 * fields.
 */
package com.mirera.medicalMalpractice.data.model.request.experiencePeriodRequest

data class ExperiencePeriodRequest(

	val experiencePeriodRequest: ExperiencePeriodData
)
