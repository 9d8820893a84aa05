/*
 * Sends and checks one-time passcodes through MedicalServiceRepository and reports each outcome to
 * the UI through two LiveData fields. Each public method starts a coroutine on the IO dispatcher
 * and posts a loading value first. It then makes one repository call and posts a single success or
 * error. The two flows share no state. Observers of sendOTPLiveData and validOTPLiveData only ever
 * see Resource values, never raw HTTP responses.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mirera.medicalMalpractice.data.model.request.otpRequest.OtpMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.otpRequest.ValidOtpMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.response.otpResponse.OtpMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.otpResponse.ValidOtpMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SummeryViewModelOTP(private val medicalServiceRepository: MedicalServiceRepository) :
    ViewModel() {

    /**
     * Holds the latest sendOTP outcome. Error values carry null data and either the server's
     * status description or the exception message.
     */
    val sendOTPLiveData = MutableLiveData<Resource<OtpMalpracticeResponseMeta?>>()
    /**
     * Holds the latest validateOTP outcome, updated independently of sendOTPLiveData.
     */
    val validOTPLiveData = MutableLiveData<Resource<ValidOtpMalpracticeResponseMeta?>>()
    fun sendOTP(otpMalpracticeRequest: OtpMalpracticeRequest) {
        CoroutineScope(Dispatchers.IO).cancel()

        // Uses postValue rather than setValue because this block runs on an IO thread. If several
        // values are posted before the main thread handles them, observers may only see the last
        // one.
        CoroutineScope(Dispatchers.IO).launch {
            // When the body is null, an error with no description follows this loading value.
            sendOTPLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.sendOTP(otpMalpracticeRequest)

                if (response.body() != null) {
                    if (response.code() == 200) {
                        // Success requires all three: a non-null body, HTTP 200, and status
                        // exactly "1". For example, status "0" with description "expired" posts an
                        // error carrying "expired".
                        if (response.body()?.sendOTP_out?.status == "1") {
                            sendOTPLiveData.postValue(
                                Resource.success(response.body()) as Resource<OtpMalpracticeResponseMeta?>
                            )
                        } else {
                            sendOTPLiveData.postValue(
                                Resource.error(
                                    null,
                                    response.body()?.sendOTP_out?.statusDescritpion
                                )
                            )
                        }
                    } else {
                        // A non-200 reply that still has a parseable body reports that body's
                        // description rather than the HTTP code.
                        sendOTPLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.sendOTP_out?.statusDescritpion
                            )
                        )
                    }
                } else {
                    sendOTPLiveData.postValue(Resource.error(null, null))
                }
            } catch (e: Exception) {
                // Any exception from the repository call ends here, so it never escapes the
                // coroutine. The posted message may itself be null.
                e.printStackTrace()
                sendOTPLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Follows the same loading, then success or error, sequence as sendOTP, but reads
     * validateOTP_out from the response.
     */
    fun validateOTP(validOtpMalpracticeRequest: ValidOtpMalpracticeRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            validOTPLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.validateOTP(validOtpMalpracticeRequest)

                if (response.body() != null) {
                    if (response.code() == 200) {
                        // As in sendOTP, only status "1" together with HTTP 200 counts as a valid
                        // passcode.
                        if (response.body()?.validateOTP_out?.status == "1") {
                            validOTPLiveData.postValue(
                                Resource.success(response.body()) as Resource<ValidOtpMalpracticeResponseMeta?>
                            )
                        } else {
                            validOTPLiveData.postValue(
                                Resource.error(
                                    null,
                                    response.body()?.validateOTP_out?.statusDescritpion
                                )
                            )
                        }
                    } else {
                        validOTPLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.validateOTP_out?.statusDescritpion
                            )
                        )
                    }
                } else {
                    validOTPLiveData.postValue(Resource.error(null, null))
                }
            } catch (e: Exception) {
                // Network or parsing failures become an error value whose message comes from the
                // exception.
                e.printStackTrace()
                validOTPLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }
}
