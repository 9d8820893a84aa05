/*
 * Wraps one EmploymentCategoryData under the property employmentCategoryRequest, adding no other
 * fields.
 */
package com.mirera.medicalMalpractice.data.model.request.employmentCategoryRequest

data class EmploymentCategoryRequest(

	val employmentCategoryRequest: EmploymentCategoryData
)
