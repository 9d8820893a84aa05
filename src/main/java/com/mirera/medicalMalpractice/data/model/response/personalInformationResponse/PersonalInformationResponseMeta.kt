/*
 * Wraps one PersonalInformationResponse. Gson reads it from the JSON key
 * "PersonalInformationResponse" rather than the field name.
 */
package com.mirera.medicalMalpractice.data.model.response.personalInformationResponse

import com.google.gson.annotations.SerializedName

data class PersonalInformationResponseMeta(
    @SerializedName("PersonalInformationResponse") val personalInformationResponse: PersonalInformationResponse
)
