/*
 * Fixes ArrayList<Questions> as a Gson TypeToken so the element type survives erasure during
 * deserialisation.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import com.google.gson.reflect.TypeToken
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.Questions
import java.util.ArrayList

class SetHistoryDataTypeToken: TypeToken<ArrayList<Questions>>() {
}
