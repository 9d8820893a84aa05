/*
 * Bundles the list of employment categories with a result code and a result message.
 */
package com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse

data class EmploymentCategoryResponse(
    val employmentCategoryList: List<EmploymentCategory>,
    val resultCode: String,
    val resultMessage: String
)
