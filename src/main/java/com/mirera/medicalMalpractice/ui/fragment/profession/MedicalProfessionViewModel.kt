/*
 * Fetches four lookup lists through MedicalServiceRepository and publishes each result as a
 * Resource on its own LiveData. Each get method starts a coroutine on the IO dispatcher, posts a
 * loading state, calls the matching repository method, then posts either success or error. A call
 * succeeds only when the response body is present and its nested result code equals "S". Otherwise
 * the error text comes from the service's result message, the HTTP message or the exception
 * message. The methods share only the repository, so they can run in any order or at the same
 * time, and each writes only to its own LiveData.
 */
package com.mirera.medicalMalpractice.ui.fragment.profession

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mirera.medicalMalpractice.data.model.request.employmentCategoryRequest.EmploymentCategoryRequest
import com.mirera.medicalMalpractice.data.model.request.experiencePeriodRequest.ExperiencePeriodRequest
import com.mirera.medicalMalpractice.data.model.request.practiceLocationsRequest.PracticeLocationsRequest
import com.mirera.medicalMalpractice.data.model.request.qualificationRequest.GetQualificationRequest
import com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse.EmploymentCategoryResponseMeta
import com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse.ExperiencePeriodResponseMeta
import com.mirera.medicalMalpractice.data.model.response.gualificationResponse.GetQualificationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse.PracticeLocationsResponseMeta
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MedicalProfessionViewModel(
    private val medicalServiceRepository: MedicalServiceRepository
) : ViewModel() {

    /**
     * Each field keeps the latest Resource for one request. Because updates arrive through
     * postValue, an observer may see only the last of several values posted before the main thread
     * runs.
     */
    val qualificationLiveData = MutableLiveData<Resource<GetQualificationResponseMeta>>()
    val experiencePeriodLiveData = MutableLiveData<Resource<ExperiencePeriodResponseMeta>>()
    val employmentCategoryLiveData = MutableLiveData<Resource<EmploymentCategoryResponseMeta>>()
    /**
     * Despite its name, this field is filled only by getPracticeLocations.
     */
    val employmentLocationsLiveData = MutableLiveData<Resource<PracticeLocationsResponseMeta>>()


    fun getQualification(getQualificationRequest: GetQualificationRequest) {
        // The work runs off the main thread, which is why every update uses postValue instead of
        // setting the value directly.
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            // Loading is posted before the request starts. If the result is posted very quickly,
            // this loading value can be replaced before observers receive it.
            qualificationLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getQualification(getQualificationRequest)
                // When the body is null, an error carrying the HTTP status message is posted.
                if (response.body() != null) {
                    // A null nested response gives a null resultCode, which fails the "S" check.
                    // In that case the error branch posts error(null, null), because resultMessage
                    // is read through the same null.
                    if (response.body()?.getQualificationResponse?.resultCode == "S") {
                        // The whole response body is posted, not only its nested response object.
                        qualificationLiveData.postValue(Resource.success(response.body()))
                    } else {
                        qualificationLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.getQualificationResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    qualificationLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                // Any exception thrown by the repository call or while reading the body ends up
                // here. It is turned into an error Resource, whose message may be null.
                e.printStackTrace()
                qualificationLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Follows the same loading, success and error flow as getQualification, but reads
     * experiencePeriodResponse.
     */
    fun getExperience(experiencePeriodRequest: ExperiencePeriodRequest) {
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            experiencePeriodLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getExperience(experiencePeriodRequest)
                if (response.body() != null) {
                    // For example, a body whose experiencePeriodResponse has resultCode "F" goes
                    // to the error branch and posts that response's resultMessage.
                    if (response.body()?.experiencePeriodResponse?.resultCode == "S") {
                        experiencePeriodLiveData.postValue(Resource.success(response.body()))
                    } else {
                        experiencePeriodLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.experiencePeriodResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    experiencePeriodLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                experiencePeriodLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Follows the same flow, reading employmentCategoryResponse and posting to
     * employmentCategoryLiveData.
     */
    fun getEmploymentCategory(employmentCategoryRequest: EmploymentCategoryRequest) {
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            employmentCategoryLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getEmploymentCategory(
                    employmentCategoryRequest
                )
                if (response.body() != null) {
                    // Only the exact string "S" counts as success. A lowercase "s" or any other
                    // code is posted as an error.
                    if (response.body()?.employmentCategoryResponse?.resultCode == "S") {
                        employmentCategoryLiveData.postValue(Resource.success(response.body()))
                    } else {
                        employmentCategoryLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.employmentCategoryResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    employmentCategoryLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                employmentCategoryLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Follows the same flow, reading practiceLocationsResponse and posting to
     * employmentLocationsLiveData.
     */
    fun getPracticeLocations(practiceLocationsRequest: PracticeLocationsRequest) {
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            employmentLocationsLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getPracticeLocations(practiceLocationsRequest)
                if (response.body() != null) {
                    if (response.body()?.practiceLocationsResponse?.resultCode == "S") {
                        employmentLocationsLiveData.postValue(Resource.success(response.body()))
                    } else {
                        employmentLocationsLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.practiceLocationsResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    // This branch is reached when the body is null, for example on a
                    // non-successful HTTP status. The status message is then used as the error
                    // text.
                    employmentLocationsLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed request always leaves this LiveData holding an error Resource with null
                // data, never the loading state.
                employmentLocationsLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }


}
