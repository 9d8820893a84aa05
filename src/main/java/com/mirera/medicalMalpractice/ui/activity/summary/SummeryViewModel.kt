/*
 * Runs four remote calls for the summary screen (create quotation, approximate price, promo code
 * and renewal quotation) through the repository, each on its own coroutine on the IO dispatcher.
 * Every call first posts a loading state, then exactly one success or error to its own LiveData,
 * which the screen observes. A response counts as success only when its body is present and the
 * body's inner result code equals "S". Otherwise the error carries the body's result message, the
 * HTTP message when the body is null, or the exception message when the call throws.
 */
package com.mirera.medicalMalpractice.ui.activity.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mirera.medicalMalpractice.data.model.request.createQuatationRequest.CreateQuotationRequest
import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.promoRequest.PromoMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.renewalQuotationRequest.RenewalQuotationRequest
import com.mirera.medicalMalpractice.data.model.response.createQuotationResponse.CreateQuotationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.promoResponse.PromoMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.renewalQuotationResponse.RenewalQuotationResponseMeta
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository
import com.mirera.medicalMalpractice.utils.Resource
import com.mirera.medicalMalpractice.utils.SingleLiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The repository is the only data source; each public method wraps one of its calls and reports
 * the outcome through the LiveData declared just above that method.
 */
class SummeryViewModel(private val medicalServiceRepository: MedicalServiceRepository) :
    ViewModel() {

    /**
     * Unlike the other three outputs, quotation creation is delivered as a SingleLiveEvent rather
     * than a plain MutableLiveData.
     */
    val createQuotationLiveData = SingleLiveEvent<Resource<CreateQuotationResponseMeta?>>()
    /**
     * Unlike the other three methods, this one does not check the HTTP status code. Any response
     * with a non-null body is judged only by its result code, so a non-200 reply whose body says
     * "S" still posts success.
     */
    fun createQuotation(createQuotationRequest: CreateQuotationRequest) {

        // The work runs off the main thread, so every update below uses postValue rather than
        // setValue.
        CoroutineScope(Dispatchers.IO).launch {
            createQuotationLiveData.postValue(Resource.loading(null))
            try {
                val response =
                    medicalServiceRepository.createQuotation(createQuotationRequest)
                // A null body means nothing could be parsed, so only the HTTP status message is
                // available to report.
                if (response.body() != null) {
                    if (response.body()?.createQuotationResponse?.resultCode == "S") {
                        createQuotationLiveData.postValue(Resource.success(response.body()))
                    } else {
                        // For example, a body whose result code is "E" and whose result message is
                        // "Invalid data" posts an error carrying "Invalid data". If the inner
                        // response object is null, the message is null too.
                        createQuotationLiveData.postValue(Resource.error(null,
                            response.body()?.createQuotationResponse?.resultMessage))
                    }
                } else {
                    createQuotationLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (exception: Exception) {
                // Any exception from the repository call, such as a network failure, ends here;
                // its message, which may be null, becomes the error text.
                exception.printStackTrace()
                createQuotationLiveData.postValue(Resource.error(null, exception.message))
            }
        }


    }

    /**
     * Holds the price lookup state: loading, then the whole response body on success or an error
     * message.
     */
    val getPriceLiveData = MutableLiveData<Resource<ApproximatePriceMedicalMalpracticeResponseMeta?>>()
    fun getPrice(approximatePriceMedicalMalpracticeRequest: ApproximatePriceMedicalMalpracticeRequest) {

        CoroutineScope(Dispatchers.IO).launch {
            getPriceLiveData.postValue(Resource.loading(null))
            try {

                val response = medicalServiceRepository.getPrice(approximatePriceMedicalMalpracticeRequest)
            if (response.body() != null) {
                // When the status is not 200 but a body was still parsed, the error text is taken
                // from that body's result message, not from the HTTP message.
                if (response.code() == 200) {
                    if (response.body()?.approximatePriceMedicalMalpracticeResponse?.resultCode == "S")
                        getPriceLiveData.postValue(Resource.success(response.body()))
                    else
                        getPriceLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.approximatePriceMedicalMalpracticeResponse?.resultMessage
                            )
                        )
                } else {
                    getPriceLiveData.postValue(
                        Resource.error(
                            null,
                            response.body()?.approximatePriceMedicalMalpracticeResponse?.resultMessage
                        )
                    )
                }
            } else {
                // Reached when the body is null, whatever the status code.
                getPriceLiveData.postValue(Resource.error(null, response.message()))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
                getPriceLiveData.postValue(Resource.error(null,exception.message))
        }
        }
    }


    /**
     * Holds the promo code lookup state, following the same loading, success and error sequence as
     * the price lookup.
     */
    val getPromoLiveData = MutableLiveData<Resource<PromoMalpracticeResponseMeta?>>()
    fun getPromoCode(promoMalpracticeRequest: PromoMalpracticeRequest) {

        CoroutineScope(Dispatchers.IO).launch {
            getPromoLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.getPromoCode(promoMalpracticeRequest)
                if (response.body() != null) {
                    if (response.code() == 200) {
                        // Success requires both HTTP 200 and a result code of "S". A 200 reply
                        // with any other code posts the body's result message as the error.
                        if (response.body()?.getPromoCodeResponse?.resultCode == "S")
                            getPromoLiveData.postValue(Resource.success(response.body()))
                        else
                            getPromoLiveData.postValue(
                                Resource.error(
                                    null,
                                    response.body()?.getPromoCodeResponse?.resultMessage
                                )
                            )
                    } else {
                        getPromoLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.getPromoCodeResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    getPromoLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                getPromoLiveData.postValue(Resource.error(null, exception.message))
            }
        }
    }

    /**
     * Holds the renewal quotation state; the checks match the promo code lookup, but read the
     * renewal response inside the body.
     */
    val renewalQuotationRequestLiveData = MutableLiveData<Resource<RenewalQuotationResponseMeta?>>()
    fun renewalQuotation(renewalQuotationRequest: RenewalQuotationRequest) {

        CoroutineScope(Dispatchers.IO).launch {
            renewalQuotationRequestLiveData.postValue(Resource.loading(null))
            try {
                val response = medicalServiceRepository.renewalQuotation(renewalQuotationRequest)
                if (response.body() != null) {
                    // With a non-200 status, the error text comes from the body's result message,
                    // as in the price and promo code lookups.
                    if (response.code() == 200) {
                        if (response.body()?.renewalQuotationResponse?.resultCode == "S")
                            renewalQuotationRequestLiveData.postValue(Resource.success(response.body()))
                        else
                            renewalQuotationRequestLiveData.postValue(
                                Resource.error(
                                    null,
                                    response.body()?.renewalQuotationResponse?.resultMessage
                                )
                            )
                    } else {
                        renewalQuotationRequestLiveData.postValue(
                            Resource.error(
                                null,
                                response.body()?.renewalQuotationResponse?.resultMessage
                            )
                        )
                    }
                } else {
                    // Reached when the body is null; the error text is the HTTP status message.
                    renewalQuotationRequestLiveData.postValue(Resource.error(null, response.message()))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                renewalQuotationRequestLiveData.postValue(Resource.error(null, exception.message))
            }
        }
    }

}
