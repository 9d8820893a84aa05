/*
 * Holds a PersonalInformation object plus resultCode, resultMessage and status strings. Gson fills
 * personalInformation from the JSON key "PersonalInformation".
 */
package com.mirera.medicalMalpractice.data.model.response.personalInformationResponse

import com.google.gson.annotations.SerializedName

data class PersonalInformationResponse(
    @SerializedName("PersonalInformation") val personalInformation: PersonalInformation,
    val resultCode: String,
    val resultMessage: String,
    val status: String
)
