/*
 * Fetches nationality, region and city code lists and a person's details from
 * MedicalServiceRepository for the personal information screen. Each public method starts its own
 * coroutine on the IO dispatcher and calls the repository method of the same kind. It then turns
 * the reply into a Resource posted to a dedicated SingleLiveEvent that the screen observes. No
 * state is shared between the four flows, so they can run in any order or at the same time. The
 * first three methods map replies the same way, while getPersonalDetails also requires HTTP status
 * 200 before it reports success.
 */
package com.mirera.medicalMalpractice.ui.fragment.personal

import androidx.lifecycle.ViewModel

import com.mirera.medicalMalpractice.data.model.request.getCityRequest.CityCodeRequest
import com.mirera.medicalMalpractice.data.model.request.getNationalityRequest.NationalityCodeRequest
import com.mirera.medicalMalpractice.data.model.request.personalInformationRequest.PersonalInformationRequest
import com.mirera.medicalMalpractice.data.model.request.regionCodeRequest.RegionCodeRequest
import com.mirera.medicalMalpractice.data.model.response.getCityResponse.CityCodeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getNationalityResponse.NationalityResponseMeta
import com.mirera.medicalMalpractice.data.model.response.personalInformationResponse.PersonalInformationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.regionCodeResponse.RegionCodeResponseMeta
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.SingleLiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each call posts loading first, then exactly one success or error to its own LiveData. Calls are
 * launched independently, so two overlapping requests of the same kind can post in either order.
 */
class PersonalInfoViewModel(private val medicalServiceRepository: MedicalServiceRepository) :
    ViewModel() {

    /**
     * Each of these four fields is written only by the method of the same kind, so an observer of
     * one sees nothing from the other requests.
     */
    val getNationalityLiveData = SingleLiveEvent<Resource<NationalityResponseMeta>>()
    val getRegionLiveData = SingleLiveEvent<Resource<RegionCodeResponseMeta>>()
    val getCityLiveData = SingleLiveEvent<Resource<CityCodeResponseMeta>>()
    val getPersonalDetailsLiveData = SingleLiveEvent<Resource<PersonalInformationResponseMeta>>()

    /**
     * Results go only to getNationalityLiveData, and the method returns before the request
     * finishes, so callers must observe that field rather than expect a return value.
     */
    fun getNationality(nationalityCodeRequest: NationalityCodeRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            // This is posted before the request so observers can show progress, and postValue is
            // used because this block runs on an IO dispatcher thread rather than the main thread.
            getNationalityLiveData.postValue(Resource.loading(null))

            try {
                val response =
                    medicalServiceRepository.getNationality(nationalityCodeRequest)
                // A null body, such as on an HTTP error status, is reported as an error carrying
                // the HTTP status message.
                if (response.body() != null) {
                    // Only the exact code "S" counts as success. If nationalityCodeResponse is
                    // missing, the safe call yields null, which is not equal to "S", so the branch
                    // posts an error whose message is also null.
                    if (response.body()?.nationalityCodeResponse?.resultCode == "S")
                        getNationalityLiveData.postValue(Resource.success(response.body()))
                    else
                        getNationalityLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.nationalityCodeResponse?.resultMessage
                            )
                        )
                } else {
                    getNationalityLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                // Exceptions thrown by the repository call, such as a failed connection, end here,
                // and e.message may be null, so observers can receive an error with no text.
                e.printStackTrace()
                getNationalityLiveData.postValue(
                    Resource.error(
                        null,
                        e.message
                    )
                )
            }
        }
    }

    /**
     * The flow matches getNationality but reads regionCodeResponse and posts only to
     * getRegionLiveData.
     */
    fun getRegion(regionCodeRequest: RegionCodeRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            getRegionLiveData.postValue(Resource.loading(null))

            try {
                val response =
                    medicalServiceRepository.getRegion(regionCodeRequest)
                if (response.body() != null) {
                    // Any result code other than "S" is reported as an error carrying
                    // regionCodeResponse.resultMessage, which is null when that inner object is
                    // absent.
                    if (response.body()?.regionCodeResponse?.resultCode == "S")
                        getRegionLiveData.postValue(Resource.success(response.body()))
                    else
                        getRegionLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.regionCodeResponse?.resultMessage
                            )
                        )
                } else {
                    getRegionLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                // Failures thrown before or during the call become an error with the exception
                // message instead of crashing the coroutine.
                e.printStackTrace()
                getRegionLiveData.postValue(
                    Resource.error(
                        null,
                        e.message
                    )
                )
            }
        }
    }

    /**
     * The flow matches getNationality but reads cityCodeResponse and posts only to
     * getCityLiveData.
     */
    fun getCity(cityCodeRequest: CityCodeRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            getCityLiveData.postValue(Resource.loading(null))

            try {
                val response =
                    medicalServiceRepository.getCity(cityCodeRequest)
                if (response.body() != null) {
                    // Success passes the whole body, not just cityCodeResponse, so observers
                    // unwrap the inner object themselves.
                    if (response.body()?.cityCodeResponse?.resultCode == "S")
                        getCityLiveData.postValue(Resource.success(response.body()))
                    else
                        getCityLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.cityCodeResponse?.resultMessage
                            )
                        )
                } else {
                    getCityLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                getCityLiveData.postValue(
                    Resource.error(
                        null,
                        e.message
                    )
                )
            }
        }
    }

    /**
     * Unlike the three lookups, success here also depends on the HTTP status code, not only on the
     * body's result code.
     */
    fun getPersonalDetails(getPersonalInformationRequest: PersonalInformationRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            getPersonalDetailsLiveData.postValue(Resource.loading(null))

            try {
                val response =
                    medicalServiceRepository.getPersonalDetails(getPersonalInformationRequest)
                if (response.body() != null) {
                    // Success needs both status 200 and result code "S". A reply with status 201
                    // and result code "S" takes the else branch below and is posted as an error.
                    if (response.code() == 200) {
                        if (response.body()?.personalInformationResponse?.resultCode == "S")
                            getPersonalDetailsLiveData.postValue(Resource.success(response.body()))
                        else
                            getPersonalDetailsLiveData.postValue(
                                Resource.error(
                                    null,
                                    response.body()?.personalInformationResponse?.resultMessage
                                )
                            )
                    } else {
                        // This posts the same resultMessage as the non-"S" branch above, so
                        // observers cannot tell a non-200 status from a failed result code.
                        getPersonalDetailsLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.personalInformationResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    // The body is null here, so the only text available for the error is the HTTP
                    // status message.
                    getPersonalDetailsLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (e: Exception) {
                // Exceptions are logged to standard error and then reported, so the loading state
                // posted earlier is always followed by an error rather than left pending.
                e.printStackTrace()
                getPersonalDetailsLiveData.postValue(
                    Resource.error(
                        null,
                        e.message
                    )
                )
            }
        }
    }
}
