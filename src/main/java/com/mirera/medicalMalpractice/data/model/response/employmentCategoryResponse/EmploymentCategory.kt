package com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse

/**
 * Both fields are non-null Strings, the id included; data class equality compares both values.
 */
data class EmploymentCategory(
    val Employment: String,
    val Employment_id: String
)
