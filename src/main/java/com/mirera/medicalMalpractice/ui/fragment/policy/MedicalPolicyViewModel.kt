/*
 * Fetches a set of policy-related records through MedicalServiceRepository and publishes each
 * outcome as a Resource on its own observable field. Each public method takes one request object
 * and starts a coroutine on the IO dispatcher. It posts a loading state, calls the matching
 * repository method, then posts either success carrying the whole response body or error carrying
 * a message. Success needs a non-null body whose nested result object has resultCode exactly "S".
 * The error message comes from the server's resultMessage, the raw error body text, or a caught
 * exception. The methods share only the repository, so they can be called in any order, and the
 * screen learns results only by observing the fields.
 */
package com.mirera.medicalMalpractice.ui.fragment.policy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mirera.medicalMalpractice.data.model.request.employmentCategoryRequest.EmploymentCategoryRequest
import com.mirera.medicalMalpractice.data.model.request.experiencePeriodRequest.ExperiencePeriodRequest
import com.mirera.medicalMalpractice.data.model.request.getNationalityRequest.NationalityCodeRequest
import com.mirera.medicalMalpractice.data.model.request.getPolicyRequest.GetPolicyDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest.QuestionCodeRequest
import com.mirera.medicalMalpractice.data.model.request.getQuotationDetailsRequest.GetQuotationDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.getRenewalQuotationDetailsRequest.GetRenewalQuotationDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.personalInformationRequest.PersonalInformationRequest
import com.mirera.medicalMalpractice.data.model.request.policyPeriodRequest.PloicyPeriodRequest
import com.mirera.medicalMalpractice.data.model.request.practiceLocationsRequest.PracticeLocationsRequest
import com.mirera.medicalMalpractice.data.model.request.professionRequest.ProfessionMalpractice
import com.mirera.medicalMalpractice.data.model.request.qualificationRequest.GetQualificationRequest
import com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse.EmploymentCategoryResponseMeta
import com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse.ExperiencePeriodResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getNationalityResponse.NationalityResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getPolicyDetailsResponse.GetPolicyDetailResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.QuestionCodeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse.GetQuotationDetailsResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getRenewalQuotationDetailsResponse.GetRenewalQuotationDetailsResponseMeta
import com.mirera.medicalMalpractice.data.model.response.gualificationResponse.GetQualificationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.personalInformationResponse.PersonalInformationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.policyPeriodResponse.PloicyPeriodResponseMeta
import com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse.PracticeLocationsResponseMeta
import com.mirera.medicalMalpractice.data.model.response.professionResponse.ProfessionsMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.SingleLiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment never gets a return value: it calls a get method and observes the matching field.
 * The repository is the only constructor argument, so the default no-argument ViewModel creation
 * cannot build this class and a factory or injector must supply it.
 */
class MedicalPolicyViewModel(
    private val medicalServiceRepository: MedicalServiceRepository
) : ViewModel() {

    /**
     * This is the only plain MutableLiveData among the twelve fields. It keeps its latest value
     * and delivers it again to every new observer, for example when a fragment re-subscribes after
     * a configuration change.
     */
    val getProfessionLiveData = MutableLiveData<Resource<ProfessionsMalpracticeResponseMeta>>()
    /**
     * The remaining eleven fields use the project's SingleLiveEvent type. Each field below is
     * written by exactly one method, and no method writes more than one field.
     */
    val getPersonalDetailsLiveData = SingleLiveEvent<Resource<PersonalInformationResponseMeta>>()
    val getRenewalQuotationDetailsLiveData = SingleLiveEvent<Resource<GetRenewalQuotationDetailsResponseMeta>>()
    val getQuotationDetailsLiveData = SingleLiveEvent<Resource<GetQuotationDetailsResponseMeta>>()
    val questionLiveData = SingleLiveEvent<Resource<QuestionCodeResponseMeta>>()
    val qualificationLiveData = SingleLiveEvent<Resource<GetQualificationResponseMeta>>()
    val experiencePeriodLiveData = SingleLiveEvent<Resource<ExperiencePeriodResponseMeta>>()
    val employmentCategoryLiveData = SingleLiveEvent<Resource<EmploymentCategoryResponseMeta>>()
    /**
     * Written by getPracticeLocations; observers of practice locations must watch this field.
     */
    val employmentLocationsLiveData = SingleLiveEvent<Resource<PracticeLocationsResponseMeta>>()
    val getPolicyPeriodLiveData = SingleLiveEvent<Resource<PloicyPeriodResponseMeta>>()
    val getNationalityLiveData = SingleLiveEvent<Resource<NationalityResponseMeta>>()
    val getPolicyLiveData = SingleLiveEvent<Resource<GetPolicyDetailResponseMeta>>()

    /**
     * Decides the outcome through nested checks on body, status and resultCode. For example, code
     * 200 with resultCode "S" posts success, and code 200 with resultCode "E" and resultMessage
     * "Not found" posts error "Not found". Calling this twice before the first call finishes
     * starts two independent coroutines posting to the same field, so the value left is from
     * whichever finishes last, not whichever was called last.
     */
    fun getPolicyDetails(getPolicyDetailsRequest: GetPolicyDetailsRequest) {
        // A fresh scope on Dispatchers.IO keeps the network call off the main thread. Because
        // these updates come from a background thread, every update uses postValue, which hands
        // the value to the main thread, rather than setValue. The same holds in every method
        // below.
        CoroutineScope(Dispatchers.IO).launch {
            // Loading is posted before the request so the screen can show progress. postValue
            // keeps only the latest pending value, so a fast reply can replace loading before the
            // main thread runs, and observers may then see only the final result.
            getPolicyLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getPolicyDetails(getPolicyDetailsRequest)
                // The body is checked before the status code, so the code is consulted only for
                // replies that carried a body.
                if (response.body() != null) {
                    if (response.code() == 200) {
                        val responseData = response.body()
                        // resultCode is reached through safe calls, so a missing nested object or
                        // a missing code makes the receiver null. Kotlin's nullable String equals
                        // then returns false and control falls to the error branch. The comparison
                        // is case-sensitive, so "s" counts as failure.
                        if (responseData?.getPolicyDetailsResponse?.resultCode.equals("S")) {
                            getPolicyLiveData.postValue(Resource.success(response.body()))
                        } else {
                            // The server's own resultMessage becomes the error text, and it is
                            // null when the server sent none.
                            getPolicyLiveData.postValue(
                                Resource.error(
                                    null,
                                    response.body()?.getPolicyDetailsResponse?.resultMessage
                                )
                            )
                        }
                    }
                } else {
                    // errorBody()?.string() reads the raw error payload as text. The safe call
                    // leaves the message null when there is no error body.
                    getPolicyLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                // Any exception from the repository call or from reading the reply ends here, for
                // example a network failure. The trace is printed and the exception's message,
                // which may be null, is posted as the error.
                e.printStackTrace()
                getPolicyLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Same flow and status handling as getPolicyDetails. Because the target field is a
     * MutableLiveData, the last profession result stays available to observers that subscribe
     * later.
     */
    fun getProfession(professionMalpractice: ProfessionMalpractice) {
        CoroutineScope(Dispatchers.IO).launch {
            getProfessionLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getProfession(professionMalpractice)
                if (response.body() != null) {
                    if (response.code() == 200) {
                        val responseData = response.body()
                        // On success the complete body is posted, not just the nested professions
                        // object, so observers unwrap it themselves; every method below does the
                        // same.
                        if (responseData?.professionsMalpracticeResponse?.resultCode.equals("S")) {
                            getProfessionLiveData.postValue(Resource.success(response.body()))
                        } else {
                            getProfessionLiveData.postValue(
                                Resource.error(
                                    null,
                                    response.body()?.professionsMalpracticeResponse?.resultMessage
                                )
                            )
                        }
                    }
                } else {
                    // A null body ends up here whatever the status code was.
                    getProfessionLiveData.postValue(
                        Resource.error(
                            null,
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                getProfessionLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Adds a branch for replies with a body but a status other than 200, taking the message from
     * the body's resultMessage rather than from errorBody. Example: code 400 with resultMessage
     * "Invalid ID" posts error "Invalid ID", while code 200 with resultCode "S" posts success.
     */
    fun getPersonalDetails(getPersonalInformationRequest: PersonalInformationRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            getPersonalDetailsLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.getPersonalDetails(getPersonalInformationRequest)
                if (response.body() != null) {
                    if (response.code() == 200) {
                        val responseData = response.body()
                        // Only this combination posts success: a non-null body, status exactly 200
                        // and resultCode "S".
                        if (responseData?.personalInformationResponse?.resultCode.equals("S")) {
                            getPersonalDetailsLiveData.postValue(Resource.success(response.body()))
                        } else {
                            val responseData = response.body()
                            getPersonalDetailsLiveData.postValue(
                                Resource.error(
                                    null,
                                    responseData?.personalInformationResponse?.resultMessage
                                )
                            )
                        }
                    } else {
                        // Reached for every status other than 200, including other 2xx codes such
                        // as 201. resultCode is not examined here, so such replies are posted as
                        // errors carrying the body's resultMessage.
                        val responseData = response.body()
                        getPersonalDetailsLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.personalInformationResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    // Only a reply without a body lands here, so the raw error text is the sole
                    // source of a message.
                    getPersonalDetailsLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                // Exceptions produce the same error shape as server failures, so observers cannot
                // tell them apart except by the message text.
                e.printStackTrace()
                getPersonalDetailsLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Follows the three-way pattern of getPersonalDetails. It posts success for status 200 with
     * "S", the body's resultMessage for any other reply that has a body, and the error body text
     * when there is no body.
     */
    fun getRenewalQuotationDetails(getRenewalQuotationDetailsRequest: GetRenewalQuotationDetailsRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            getRenewalQuotationDetailsLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.getRenewalQuotationDetails(getRenewalQuotationDetailsRequest)
                if (response.body() != null) {
                    if (response.code() == 200) {
                        val responseData = response.body()
                        // Example: status 200 with resultCode "F" and resultMessage "Expired"
                        // posts error "Expired".
                        if (responseData?.getRenewalQuotationDetailsResponse?.resultCode.equals("S")) {
                            getRenewalQuotationDetailsLiveData.postValue(Resource.success(response.body()))
                        } else {
                            val responseData = response.body()
                            getRenewalQuotationDetailsLiveData.postValue(
                                Resource.error(
                                    null,
                                    responseData?.getRenewalQuotationDetailsResponse?.resultMessage
                                )
                            )
                        }
                    } else {
                        // Example: status 500 with a body whose resultMessage is "Server busy"
                        // posts error "Server busy"; with no resultMessage the error message is
                        // null.
                        val responseData = response.body()
                        getRenewalQuotationDetailsLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.getRenewalQuotationDetailsResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    // Covers replies with no body; the message is the error payload text or null.
                    getRenewalQuotationDetailsLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                // A failure while reading the error body also lands here, because string() runs
                // inside the try block.
                e.printStackTrace()
                getRenewalQuotationDetailsLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Same three-way pattern as getRenewalQuotationDetails, reading the nested
     * getQuotationDetailsResponse for code and message and posting to getQuotationDetailsLiveData.
     */
    fun getQuotationDetails(getQuotationDetailsRequest: GetQuotationDetailsRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            getQuotationDetailsLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.getQuotationDetails(getQuotationDetailsRequest)
                if (response.body() != null) {
                    if (response.code() == 200) {
                        val responseData = response.body()
                        // A null getQuotationDetailsResponse inside a non-null body makes this
                        // test false and posts an error with a null message.
                        if (responseData?.getQuotationDetailsResponse?.resultCode.equals("S")) {
                            getQuotationDetailsLiveData.postValue(Resource.success(response.body()))
                        } else {
                            val responseData = response.body()
                            getQuotationDetailsLiveData.postValue(
                                Resource.error(
                                    null,
                                    responseData?.getQuotationDetailsResponse?.resultMessage
                                )
                            )
                        }
                    } else {
                        // Any status other than 200 with a body ends here, whatever the body's
                        // resultCode says.
                        val responseData = response.body()
                        getQuotationDetailsLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.getQuotationDetailsResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    getQuotationDetailsLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                // Both network errors and parsing errors thrown by the repository arrive here as
                // exceptions.
                e.printStackTrace()
                getQuotationDetailsLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Unlike the methods above, this one never reads the status code, so the outcome depends only
     * on whether a body exists and on its resultCode. getQualification, getExperience,
     * getEmploymentCategory, getPracticeLocations and getNationality use the same shape.
     */
    fun getQuestion(questionCodeRequest: QuestionCodeRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            questionLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getQuestions(questionCodeRequest)
                // For a reply without a body, the error body text is posted as the message.
                if (response.body() != null) {
                    val responseData = response.body()
                    // Example: a body with resultCode "S" posts success whatever the HTTP status,
                    // and a body with resultCode "E" and resultMessage "No questions" posts error
                    // "No questions".
                    if (responseData?.questionCodeResponse?.resultCode.equals("S")) {
                        questionLiveData.postValue(Resource.success(response.body()))
                    } else {
                        val responseData = response.body()
                        questionLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.questionCodeResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    questionLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                // The catch also covers exceptions thrown while evaluating errorBody()?.string()
                // in the branch above.
                e.printStackTrace()
                questionLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Status-blind pattern of getQuestion, using the nested getQualificationResponse for code and
     * message and posting to qualificationLiveData.
     */
    fun getQualification(getQualificationRequest: GetQualificationRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            qualificationLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getQualification(getQualificationRequest)
                if (response.body() != null) {
                    val responseData = response.body()
                    // A body lacking getQualificationResponse fails this test and yields an error
                    // with a null message.
                    if (responseData?.getQualificationResponse?.resultCode.equals("S")) {
                        qualificationLiveData.postValue(Resource.success(response.body()))
                    } else {
                        val responseData = response.body()
                        qualificationLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.getQualificationResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    // Reached only when body() is null, with the message taken from the error
                    // payload.
                    qualificationLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                qualificationLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Status-blind pattern of getQuestion, using the nested experiencePeriodResponse for code and
     * message and posting to experiencePeriodLiveData.
     */
    fun getExperience(experiencePeriodRequest: ExperiencePeriodRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            experiencePeriodLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getExperience(experiencePeriodRequest)
                if (response.body() != null) {
                    val responseData = response.body()
                    // Success requires resultCode exactly "S"; a null or differently cased code
                    // posts an error.
                    if (responseData?.experiencePeriodResponse?.resultCode.equals("S")) {
                        experiencePeriodLiveData.postValue(Resource.success(response.body()))
                    } else {
                        val responseData = response.body()
                        experiencePeriodLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.experiencePeriodResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    experiencePeriodLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                experiencePeriodLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Status-blind pattern of getQuestion, using the nested employmentCategoryResponse for code
     * and message and posting to employmentCategoryLiveData.
     */
    fun getEmploymentCategory(employmentCategoryRequest: EmploymentCategoryRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            employmentCategoryLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.getEmploymentCategory(employmentCategoryRequest)
                if (response.body() != null) {
                    val responseData = response.body()
                    // Example: resultCode "S" posts success with the full body, and resultCode "F"
                    // posts error with the body's resultMessage.
                    if (responseData?.employmentCategoryResponse?.resultCode.equals("S")) {
                        employmentCategoryLiveData.postValue(Resource.success(response.body()))
                    } else {
                        val responseData = response.body()
                        employmentCategoryLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.employmentCategoryResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    employmentCategoryLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                employmentCategoryLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Status-blind pattern of getQuestion, using the nested practiceLocationsResponse for code and
     * message; all three states go to employmentLocationsLiveData.
     */
    fun getPracticeLocations(practiceLocationsRequest: PracticeLocationsRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            employmentLocationsLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.getPracticeLocations(practiceLocationsRequest)
                if (response.body() != null) {
                    val responseData = response.body()
                    // A body whose practiceLocationsResponse is missing fails this test and posts
                    // an error with a null message.
                    if (responseData?.practiceLocationsResponse?.resultCode.equals("S")) {
                        employmentLocationsLiveData.postValue(Resource.success(response.body()))
                    } else {
                        val responseData = response.body()
                        employmentLocationsLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.practiceLocationsResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    employmentLocationsLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                employmentLocationsLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Uses the status-aware pattern of getPersonalDetails, with the nested ploicyPeriodResponse
     * supplying code and message and getPolicyPeriodLiveData receiving every state.
     */
    fun getPolicyPeriod(ploicyPeriodRequest: PloicyPeriodRequest){
        CoroutineScope(Dispatchers.IO).launch {
            getPolicyPeriodLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.getPolicyPeriod(ploicyPeriodRequest)
                if (response.body() != null) {
                    if (response.code() == 200) {
                        val responseData = response.body()
                        // Example: status 200 with resultCode "S" posts success, and status 200
                        // with resultCode "E" posts error with that body's resultMessage.
                        if (responseData?.ploicyPeriodResponse?.resultCode.equals("S")) {
                            getPolicyPeriodLiveData.postValue(Resource.success(response.body()))
                        } else {
                            val responseData = response.body()
                            getPolicyPeriodLiveData.postValue(
                                Resource.error(
                                    null,
                                    responseData?.ploicyPeriodResponse?.resultMessage
                                )
                            )
                        }
                    } else {
                        // Any status other than 200 that still has a body posts the body's
                        // resultMessage without checking resultCode.
                        val responseData = response.body()
                        getPolicyPeriodLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.ploicyPeriodResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    getPolicyPeriodLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                getPolicyPeriodLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

    /**
     * Status-blind pattern of getQuestion, using the nested nationalityCodeResponse for code and
     * message and posting to getNationalityLiveData.
     */
    fun getNationality(nationalityCodeRequest: NationalityCodeRequest){
        CoroutineScope(Dispatchers.IO).launch {
            getNationalityLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.getNationality(nationalityCodeRequest)
                if (response.body() != null) {
                    val responseData = response.body()
                    // Only resultCode exactly "S" counts as success; a missing
                    // nationalityCodeResponse or code leads to an error whose message may be null.
                    if (responseData?.nationalityCodeResponse?.resultCode.equals("S")) {
                        getNationalityLiveData.postValue(Resource.success(response.body()))
                    } else {
                        val responseData = response.body()
                        getNationalityLiveData.postValue(
                            Resource.error(
                                null,
                                responseData?.nationalityCodeResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    // A reply without a body posts the error payload text, or null when there is
                    // none.
                    getNationalityLiveData.postValue(Resource.error(null, response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                // Exceptions from the repository call or from reading the reply end here and are
                // posted as an error with the exception's message.
                e.printStackTrace()
                getNationalityLiveData.postValue(Resource.error(null, e.message))
            }
        }
    }

}
