/*
 * Fetches policy periods, indemnity options and an approximate price from
 * MedicalServiceRepository, each in a coroutine on Dispatchers.IO, and reports the outcome as a
 * Resource on the LiveData paired with that request. Every request posts loading first and then
 * exactly one success or error. Success needs a non-null body, HTTP code 200 and a resultCode of
 * "S". Otherwise the error carries the body's resultMessage, the HTTP status message or the
 * exception message. The three methods share no state, so they can be called in any order or at
 * the same time.
 */
package com.mirera.medicalMalpractice.ui.fragment.customize

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.indemnityRequest.IndemnityMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.policyPeriodRequest.PloicyPeriodRequest
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.indemnityResponse.IndemnityMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.policyPeriodResponse.PloicyPeriodResponseMeta
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.SingleLiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MedicalCustomizeViewModel(private val medicalServiceRepository: MedicalServiceRepository) : ViewModel(){

    /**
     * Written from IO threads, so every update goes through postValue rather than setValue.
     */
    val getPolicyPeriodLiveData = MutableLiveData<Resource<PloicyPeriodResponseMeta>>()
    val getIndemnityLiveData = MutableLiveData<Resource<IndemnityMalpracticeResponseMeta>>()
    /**
     * Unlike the other two results, the price result is published through SingleLiveEvent instead
     * of MutableLiveData.
     */
    val getPriceLiveData = SingleLiveEvent<Resource<ApproximatePriceMedicalMalpracticeResponseMeta>>()


    fun getPolicyPeriod(ploicyPeriodRequest: PloicyPeriodRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            // Loading is posted before the request starts. postValue only schedules delivery to
            // the main thread, so if a later result is posted before that runs, observers may see
            // only the later value.
            getPolicyPeriodLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getPolicyPeriod(ploicyPeriodRequest)
                // When the body is null, the HTTP status message is posted as the error.
                if(response.body() != null) {
                    // A 200 status alone is not success. For example, a 200 response whose
                    // resultCode is "F" takes the else branch and posts that body's resultMessage
                    // as the error.
                    if( response.code() == 200){
                        if(response?.body()?.ploicyPeriodResponse?.resultCode == "S") {
                            getPolicyPeriodLiveData.postValue(Resource.success(response.body()))
                        } else {
                            val errorMsg = response.body()?.ploicyPeriodResponse?.resultMessage
                            getPolicyPeriodLiveData.postValue(Resource.error( null, errorMsg))
                        }
                    } else {
                        // A non-200 response that still has a parsed body reports the body's
                        // resultMessage, which may itself be null.
                        val errorMsg = response.body()?.ploicyPeriodResponse?.resultMessage
                        getPolicyPeriodLiveData.postValue(Resource.error( null, errorMsg))
                    }
                } else {
                    getPolicyPeriodLiveData.postValue(Resource.error( null, response.message()))
                }

            } catch (e: Exception) {
                // Any exception from the repository call, such as a network failure, ends up here,
                // so the LiveData is never left in the loading state.
                e.printStackTrace()
                getPolicyPeriodLiveData.postValue(Resource.error( null, e.message))
            }
        }
    }


    /**
     * Applies the same body, status and resultCode checks as getPolicyPeriod, but reads
     * indemnityMalpracticeResponse and posts to getIndemnityLiveData.
     */
    fun getIndemnity(indemnityMalpracticeRequest: IndemnityMalpracticeRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            getIndemnityLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getIndemnity(indemnityMalpracticeRequest)
                // This if has no braces. Its body is the whole nested if/else, so the final else
                // below pairs with this null-body check and posts the HTTP status message.
                if(response.body() != null)
                    if( response.code() == 200){
                        if(response?.body()?.indemnityMalpracticeResponse?.resultCode == "S") {
                            getIndemnityLiveData.postValue(Resource.success(response.body()))
                        } else {
                            val errorMsg = response.body()?.indemnityMalpracticeResponse?.resultMessage
                            getIndemnityLiveData.postValue(Resource.error( null, errorMsg))
                        }
                    } else {
                        val errorMsg = response.body()?.indemnityMalpracticeResponse?.resultMessage
                        getIndemnityLiveData.postValue(Resource.error( null, errorMsg))
                    }
                else
                    getIndemnityLiveData.postValue(Resource.error( null, response.message()))

            } catch (e: Exception) {
                e.printStackTrace()
                getIndemnityLiveData.postValue(Resource.error( null, e.message))
            }
        }
    }

    /**
     * Applies the same checks to approximatePriceMedicalMalpracticeResponse and publishes through
     * getPriceLiveData.
     */
    fun getPrice(approximatePriceMedicalMalpracticeRequest: ApproximatePriceMedicalMalpracticeRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            getPriceLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.getPrice(approximatePriceMedicalMalpracticeRequest)
                if(response.body() != null) {
                    if( response.code() == 200){
                        if(response?.body()?.approximatePriceMedicalMalpracticeResponse?.resultCode == "S") {
                            getPriceLiveData.postValue(Resource.success(response.body()))
                        } else {
                            val errorMsg = response.body()?.approximatePriceMedicalMalpracticeResponse?.resultMessage
                            getPriceLiveData.postValue(Resource.error( null, errorMsg))
                        }
                    } else {
                        val errorMsg = response.body()?.approximatePriceMedicalMalpracticeResponse?.resultMessage
                        getPriceLiveData.postValue(Resource.error( null, errorMsg))
                    }
                } else {
                    // A null body, for example on an error status with no parsable payload, falls
                    // back to the HTTP status message.
                    getPriceLiveData.postValue(Resource.error( null, response.message()))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // If the exception has no message, the error is posted with a null message.
                getPriceLiveData.postValue(Resource.error( null, e.message))
            }
        }
    }

}
