/*
 * Fetches question codes through the repository on a background coroutine and reports each stage
 * on one LiveData that observers watch. A call posts loading first, then success only when the
 * body's resultCode is "S". Any other code gives an error that carries the server's resultMessage,
 * and a thrown exception gives an error that carries its message.
 */
package com.mirera.medicalMalpractice.ui.fragment.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest.QuestionCodeRequest
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.QuestionCodeResponseMeta
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryViewModel  (
    private val medicalServiceRepository: MedicalServiceRepository,
) : ViewModel() {
/**
 * Updates use postValue because they come from the IO dispatcher rather than the main thread.
 */
val questionLiveData:MutableLiveData<Resource<QuestionCodeResponseMeta>> =MutableLiveData()
    fun getQuestion(questionCodeRequest: QuestionCodeRequest){
         // Each call starts its own coroutine in a new scope that is not tied to this ViewModel's
         // lifecycle.
         CoroutineScope(Dispatchers.IO).launch {

        questionLiveData.postValue(Resource.loading(null))
        try {
            medicalServiceRepository.getQuestions(  questionCodeRequest ).let{
                        // A null body posts an error with the HTTP status message.
                        if (it.body() != null) {
                            val object_json = it.body() as QuestionCodeResponseMeta?
                            if (object_json?.questionCodeResponse?.resultCode=="S"){
                                questionLiveData.postValue(Resource.success(it.body()))

                            } else{
                                questionLiveData.postValue(
                                    Resource.error(
                                        null, object_json?.questionCodeResponse?.resultMessage
                                    )
                                )
                            }
                        } else {
                            questionLiveData.postValue(
                                Resource.error(
                                    null, it.message()
                                )
                            )
                        }
                    }
        } catch (e: Exception) {
            e.printStackTrace()
            questionLiveData.postValue(
                Resource.error(
                    null, e.message
                )
            )
        }


         }
    }
}
