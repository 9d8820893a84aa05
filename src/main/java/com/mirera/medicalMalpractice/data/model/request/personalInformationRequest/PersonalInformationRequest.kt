/*
 * Wraps one PersonalInformationData in a property named the same as the class.
 */
package com.mirera.medicalMalpractice.data.model.request.personalInformationRequest

data class PersonalInformationRequest(

	val PersonalInformationRequest: PersonalInformationData
)
