/*
 * Holds a summary result: nationality, profession and experience texts, a result code and message,
 * the question list, and grouped indemnity entries.
 */
package com.mirera.medicalMalpractice.data.model.response.getSummryDetailsResponse

import com.google.gson.annotations.SerializedName
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.GroupedIndemnityList

data class GetSummaryDetailsResponse(
    val nationalityDesc: String,
    @SerializedName("ProfessionDesc") val professionDesc: String,
    val resultCode: String,
    val experiencePeriodDesc: String,
    // Uses the question type from getQuestionResponse, not the one in this package
    val questionsList: List<com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.Questions>,
    val resultMessage: String,
    val groupedIndemnityList: List<GroupedIndemnityList>
)
