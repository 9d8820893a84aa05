/*
 * Nests one non-null GetQualification under the property getQualificationRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.qualificationRequest

data class GetQualificationRequest(
    val getQualificationRequest: GetQualification
)
