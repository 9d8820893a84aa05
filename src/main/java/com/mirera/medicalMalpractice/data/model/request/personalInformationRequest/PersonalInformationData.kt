/*
 * Groups seven string values; only the two birth-date fields, dobGreg and dobHijri, accept null.
 */
package com.mirera.medicalMalpractice.data.model.request.personalInformationRequest

data class PersonalInformationData(

	val IDNO: String,

	val channelCode: String,

	val consumerInitiatedTimeStamp: String,

	val consumerTrackingId: String,

	val dobGreg: String?,

	val dobHijri: String?,

	val languageCode: String
)
