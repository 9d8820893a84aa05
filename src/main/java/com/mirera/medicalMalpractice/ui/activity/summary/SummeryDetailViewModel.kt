/*
 * Fetches summary details through the repository on an IO coroutine and reports progress to
 * observers as Resource states in a single LiveData: first a loading state, then a success or an
 * error. Success needs a non-null body, HTTP 200 and a result code of "S". Every other outcome,
 * including a thrown exception, becomes an error that carries a message and no data.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mirera.medicalMalpractice.data.model.request.getSummaryDetailsRequest.GetSummaryDetailsRequest
import com.mirera.medicalMalpractice.data.model.response.getSummryDetailsResponse.GetSummaryDetailsResponseMeta
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SummeryDetailViewModel(private val medicalServiceRepository: MedicalServiceRepository) : ViewModel() {


    /**
     * Values are posted from a background thread. Because postValue coalesces pending updates, a
     * fast result can replace the loading state before observers see it.
     */
    val getSummaryDetailsLiveData =
        MutableLiveData<Resource<GetSummaryDetailsResponseMeta?>>()
    fun getSummaryDetails(getSummaryDetailsRequest: GetSummaryDetailsRequest) {
        // The scope is created on each call and is not tied to the ViewModel, so repeated calls
        // run concurrently and each posts its own states.
        CoroutineScope(Dispatchers.IO).launch {
            getSummaryDetailsLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getSummaryDetails(getSummaryDetailsRequest)
                // A null body reports an error carrying the HTTP status message.
                if (response.body() != null) {
                    // A non-null body with a code other than 200 still gives an error. It uses the
                    // body's resultMessage rather than the HTTP message.
                    if (response.code() == 200) {
                        // Only result code "S" counts as success. Any other code, including null,
                        // reports the server's resultMessage.
                        if (response.body()?.getSummaryDetailsResponse?.resultCode == "S") {
                            getSummaryDetailsLiveData.postValue(Resource.success(response.body()))
                        } else {
                            getSummaryDetailsLiveData.postValue(
                                Resource.error(
                                    null,
                                    response.body()?.getSummaryDetailsResponse?.resultMessage
                                )
                            )
                        }
                    } else {
                        getSummaryDetailsLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.getSummaryDetailsResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    getSummaryDetailsLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // e.message may be null, so this error can carry no text.
                getSummaryDetailsLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

}
