/*
 * Sends a Sadad payment request through MedicalServiceRepository and reports its progress to the
 * UI through sadadPaymentLiveData. Each call to generateSadadPayment starts a coroutine on the IO
 * dispatcher and posts loading first. It then posts either success or error. Every coroutine it
 * starts is a child of requestJob, and onCleared cancels that job.
 */
package com.mirera.medicalMalpractice.ui.activity.payment

import androidx.lifecycle.ViewModel
import com.mirera.medicalMalpractice.data.model.request.sadadPaymentRequest.SadadPaymentRequest
import com.mirera.medicalMalpractice.data.model.response.sadadPaymentResponse.SadadPaymentResponse
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MedicalPaymentViewModel(private val medicalServiceRepository: MedicalServiceRepository): ViewModel() {

    val sadadPaymentLiveData = SingleLiveEvent<Resource<SadadPaymentResponse>>()

    /**
     * A SupervisorJob lets one request fail without cancelling the other requests that share this
     * job.
     */
    private val requestJob = SupervisorJob()

    override fun onCleared() {
        super.onCleared()
        requestJob.cancel()
    }

    fun generateSadadPayment(sadadPaymentRequest: SadadPaymentRequest) {
        // The scope is tied to requestJob, so this request is cancelled when the ViewModel
        // is cleared.
        CoroutineScope(Dispatchers.IO + requestJob).launch {
            // postValue is used instead of setValue because this code runs on an IO thread, not
            // the main thread.
            sadadPaymentLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.generateSadadPayment(
                    sadadPaymentRequest
                )
                // A null body posts an error carrying the response message.
                if (response.body() != null) {
                    // A response counts as success only when resultCode is exactly "S". Any other
                    // code, including null, posts an error with the body's resultMessage.
                    if (response.body()?.resultCode == "S") {
                        sadadPaymentLiveData.postValue(Resource.success(response.body()))
                    } else {
                        sadadPaymentLiveData.postValue(Resource.error(null, response.body()?.resultMessage))
                    }
                } else {
                    sadadPaymentLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                sadadPaymentLiveData.postValue(Resource.error(null, exception.message))
            }
        }
    }
}
