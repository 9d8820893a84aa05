/*
 * Wraps an EmploymentCategoryResponse, which Gson reads from the JSON key
 * employmentCategoryResponse, named after the property.
 */
package com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse

data class EmploymentCategoryResponseMeta(
    val employmentCategoryResponse: EmploymentCategoryResponse
)
