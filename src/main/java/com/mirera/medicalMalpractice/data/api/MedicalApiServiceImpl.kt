/*
 * Passes insurance API requests through to a MedicalApiService delegate, running every call on the
 * IO dispatcher. Each suspend method takes one request model, switches to Dispatchers.IO with
 * withContext, calls the delegate method of the same name, and returns its retrofit2 Response
 * unchanged. Requests go in as they are and responses come back unread, so validation and status
 * or body checks belong to the caller. The only state is the injected delegate, so the methods
 * share nothing else and need no particular call order.
 */
package com.mirera.medicalMalpractice.data.api

import com.mirera.medicalMalpractice.data.model.request.createQuatationRequest.CreateQuotationRequest
import com.mirera.medicalMalpractice.data.model.request.employmentCategoryRequest.EmploymentCategoryRequest
import com.mirera.medicalMalpractice.data.model.request.experiencePeriodRequest.ExperiencePeriodRequest
import com.mirera.medicalMalpractice.data.model.request.finalizePolicyRequest.FinalizePolicyRequest
import com.mirera.medicalMalpractice.data.model.request.finalizeRenewalEndorsmentRequest.FinalizeRenewalEndorsmentRequest
import com.mirera.medicalMalpractice.data.model.request.getCityRequest.CityCodeRequest
import com.mirera.medicalMalpractice.data.model.request.getNationalityRequest.NationalityCodeRequest
import com.mirera.medicalMalpractice.data.model.request.getPolicyRequest.GetPolicyDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.getPriceRequest.ApproximatePriceMedicalMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.getQuestionsRequest.QuestionCodeRequest
import com.mirera.medicalMalpractice.data.model.request.getQuotationDetailsRequest.GetQuotationDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.getRenewalQuotationDetailsRequest.GetRenewalQuotationDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.getSummaryDetailsRequest.GetSummaryDetailsRequest
import com.mirera.medicalMalpractice.data.model.request.indemnityRequest.IndemnityMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.otpRequest.OtpMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.otpRequest.ValidOtpMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.personalInformationRequest.PersonalInformationRequest
import com.mirera.medicalMalpractice.data.model.request.policyPeriodRequest.PloicyPeriodRequest
import com.mirera.medicalMalpractice.data.model.request.practiceLocationsRequest.PracticeLocationsRequest
import com.mirera.medicalMalpractice.data.model.request.professionRequest.ProfessionMalpractice
import com.mirera.medicalMalpractice.data.model.request.promoRequest.PromoMalpracticeRequest
import com.mirera.medicalMalpractice.data.model.request.qualificationRequest.GetQualificationRequest
import com.mirera.medicalMalpractice.data.model.request.regionCodeRequest.RegionCodeRequest
import com.mirera.medicalMalpractice.data.model.request.renewalQuotationRequest.RenewalQuotationRequest
import com.mirera.medicalMalpractice.data.model.request.sadadPaymentRequest.SadadPaymentRequest
import com.mirera.medicalMalpractice.data.model.response.createQuotationResponse.CreateQuotationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse.EmploymentCategoryResponseMeta
import com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse.ExperiencePeriodResponseMeta
import com.mirera.medicalMalpractice.data.model.response.finalizePolicyResponse.FinalizePolicyResponseMeta
import com.mirera.medicalMalpractice.data.model.response.finalizeRenewalEndorsmentResponse.FinalizeRenewalEndorsmentResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getCityResponse.CityCodeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getNationalityResponse.NationalityResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getPolicyDetailsResponse.GetPolicyDetailResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getQuestionResponse.QuestionCodeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getQuotationDetailsResponse.GetQuotationDetailsResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getRenewalQuotationDetailsResponse.GetRenewalQuotationDetailsResponseMeta
import com.mirera.medicalMalpractice.data.model.response.getSummryDetailsResponse.GetSummaryDetailsResponseMeta
import com.mirera.medicalMalpractice.data.model.response.gualificationResponse.GetQualificationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.indemnityResponse.IndemnityMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.otpResponse.OtpMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.otpResponse.ValidOtpMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.personalInformationResponse.PersonalInformationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.policyPeriodResponse.PloicyPeriodResponseMeta
import com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse.PracticeLocationsResponseMeta
import com.mirera.medicalMalpractice.data.model.response.professionResponse.ProfessionsMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.promoResponse.PromoMalpracticeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.regionCodeResponse.RegionCodeResponseMeta
import com.mirera.medicalMalpractice.data.model.response.renewalQuotationResponse.RenewalQuotationResponseMeta
import com.mirera.medicalMalpractice.data.model.response.sadadPaymentResponse.SadadPaymentResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

/**
 * Adds no caching, retries or error handling of its own, so a thrown exception from the delegate
 * passes out of withContext to the calling coroutine, and an unsuccessful HTTP status arrives as
 * an ordinary Response.
 */
class MedicalApiServiceImpl constructor(
    private val medicalApiService: MedicalApiService,
) {
    /**
     * withContext suspends the caller until the block finishes and hands back the block's value.
     * Here that value is the delegate's Response, so the caller gets no result until the request
     * returns.
     */
    suspend fun getProfession(professionMalpractice: ProfessionMalpractice):
            Response<ProfessionsMalpracticeResponseMeta> = withContext(Dispatchers.IO) {
        // The labelled return exits only the withContext lambda, not getProfession itself. Its
        // value becomes the lambda result, which the expression-bodied function then returns.
        return@withContext medicalApiService.getProfession(professionMalpractice)
    }

    /**
     * The method name says personal details while the request and response types say personal
     * information. The pass-through maps one onto the other unchanged.
     */
    suspend fun getPersonalDetails(getPersonalInformationRequest: PersonalInformationRequest):
            Response<PersonalInformationResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getPersonalDetails(getPersonalInformationRequest)
    }

    /**
     * The Response is returned whatever its status, so a caller must check isSuccessful before
     * trusting body(), which can be null.
     */
    suspend fun getQualification(getQualificationRequest: GetQualificationRequest):
            Response<GetQualificationResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getQualification(getQualificationRequest)
    }

    /**
     * If the caller's coroutine is cancelled while this runs, withContext throws cancellation to
     * the caller rather than returning a partial Response.
     */
    suspend fun getExperience(experiencePeriodRequest: ExperiencePeriodRequest):
            Response<ExperiencePeriodResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getExperience(experiencePeriodRequest)
    }

    /**
     * Forwards the same request instance, so changes the caller makes to it before this suspends
     * are what the delegate receives.
     */
    suspend fun getEmploymentCategory(employmentCategoryRequest: EmploymentCategoryRequest):
            Response<EmploymentCategoryResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getEmploymentCategory(employmentCategoryRequest)
    }

    /**
     * Returns the delegate's Response typed with PracticeLocationsResponseMeta and does not
     * inspect or transform it.
     */
    suspend fun getPracticeLocations(practiceLocationsRequest: PracticeLocationsRequest):
            Response<PracticeLocationsResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getPracticeLocations(practiceLocationsRequest)
    }

    /**
     * The Ploicy spelling in the request and response types is kept as written, and the delegate
     * method getPolicyPeriod receives them unchanged.
     */
    suspend fun getPolicyPeriod(ploicyPeriodRequest: PloicyPeriodRequest):
            Response<PloicyPeriodResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getPolicyPeriod(ploicyPeriodRequest)
    }

    /**
     * Passes the indemnity request straight through with no checks here, so missing or invalid
     * fields surface only in the server's reply.
     */
    suspend fun getIndemnity(indemnityMalpracticeRequest: IndemnityMalpracticeRequest):
            Response<IndemnityMalpracticeResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getIndemnity(indemnityMalpracticeRequest)
    }

    /**
     * Returns whatever price payload the server sends inside
     * ApproximatePriceMedicalMalpracticeResponseMeta, without reading or adjusting any amount.
     */
    suspend fun getPrice(approximatePriceMedicalMalpracticeRequest: ApproximatePriceMedicalMalpracticeRequest):
            Response<ApproximatePriceMedicalMalpracticeResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getPrice(approximatePriceMedicalMalpracticeRequest)
    }

    /**
     * Like the other lookups, this calls the delegate once per invocation, so repeated calls
     * repeat the request because this class caches nothing.
     */
    suspend fun getQuestions(questionCodeRequest: QuestionCodeRequest):
            Response<QuestionCodeResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getQuestions(questionCodeRequest)
    }

    /**
     * Calling this twice sends two create requests, since this layer has no de-duplication or
     * retry guard.
     */
    suspend fun createQuotation(createQuotationRequest: CreateQuotationRequest):
            Response<CreateQuotationResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.createQuotation(createQuotationRequest)
    }

    /**
     * Fetches renewal quotation details through the delegate method of the same name. The response
     * body type is GetRenewalQuotationDetailsResponseMeta.
     */
    suspend fun getRenewalQuotationDetails(getRenewalQuotationDetailsRequest: GetRenewalQuotationDetailsRequest):
            Response<GetRenewalQuotationDetailsResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getRenewalQuotationDetails(getRenewalQuotationDetailsRequest)
    }

    /**
     * The parameter is named getRenewalQuotationRequest but holds a RenewalQuotationRequest, and
     * it is forwarded as is.
     */
    suspend fun renewalQuotation(getRenewalQuotationRequest: RenewalQuotationRequest):
            Response<RenewalQuotationResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.renewalQuotation(getRenewalQuotationRequest)
    }

    /**
     * The Endorsment spelling appears in the request and response types while the method names use
     * Endorsement. Both names are kept as they stand.
     */
    suspend fun finalizeRenewalEndorsement(finalizeRenewalEndorsmentRequest: FinalizeRenewalEndorsmentRequest):
            Response<FinalizeRenewalEndorsmentResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.finalizeRenewalEndorsement(finalizeRenewalEndorsmentRequest)
    }

    /**
     * Returns the quotation details Response directly, and any decoding of the body happens in the
     * delegate, not here.
     */
    suspend fun getQuotationDetails(getQuotationDetailsRequest: GetQuotationDetailsRequest):
            Response<GetQuotationDetailsResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getQuotationDetails(getQuotationDetailsRequest)
    }

    /**
     * No result is recorded or inspected here, so the caller alone decides what a failed finalize
     * Response means.
     */
    suspend fun finalizePolicy(finalizePolicyRequest: FinalizePolicyRequest):
            Response<FinalizePolicyResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.finalizePolicy(finalizePolicyRequest)
    }

    /**
     * A lookup wrapper shaped exactly like the others: it runs on the IO dispatcher, calls the
     * delegate once and returns the Response untouched.
     */
    suspend fun getNationality(nationalityCodeRequest: NationalityCodeRequest):
            Response<NationalityResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getNationality(nationalityCodeRequest)
    }

    /**
     * Forwards the region code request, and as with getCity below, any link between the two
     * lookups is left to the caller.
     */
    suspend fun getRegion(regionCodeRequest: RegionCodeRequest):
            Response<RegionCodeResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getRegion(regionCodeRequest)
    }

    /**
     * Returns CityCodeResponseMeta from the delegate, and an empty or null result inside the body
     * is not handled here.
     */
    suspend fun getCity(cityCodeRequest: CityCodeRequest):
            Response<CityCodeResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getCity(cityCodeRequest)
    }

    /**
     * The response type is GetPolicyDetailResponseMeta, in the singular, while the request is
     * GetPolicyDetailsRequest. Both are passed through unchanged.
     */
    suspend fun getPolicyDetails(getPolicyDetailsRequest: GetPolicyDetailsRequest):
            Response<GetPolicyDetailResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getPolicyDetails(getPolicyDetailsRequest)
    }

    /**
     * This is the only method here whose response body type, SadadPaymentResponse, does not end in
     * Meta, so callers read a different wrapper shape.
     */
    suspend fun generateSadadPayment(sadadPaymentRequest: SadadPaymentRequest):
            Response<SadadPaymentResponse> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.generateSadadPayment(sadadPaymentRequest)
    }

    /**
     * Only forwards the send request. It does not track whether validateOTP is later called for
     * the same request.
     */
    suspend fun sendOTP(otpMalpracticeRequest: OtpMalpracticeRequest):
            Response<OtpMalpracticeResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.sendOTP(otpMalpracticeRequest)
    }

    /**
     * Returns the delegate's validation Response, and whether the code was accepted must be read
     * from its body by the caller.
     */
    suspend fun validateOTP(validOtpMalpracticeRequest: ValidOtpMalpracticeRequest):
            Response<ValidOtpMalpracticeResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.validateOTP(validOtpMalpracticeRequest)
    }

    /**
     * Passes the promo request through, so an unknown or expired code shows up only in the
     * returned Response.
     */
    suspend fun getPromoCode(promoMalpracticeRequest: PromoMalpracticeRequest):
            Response<PromoMalpracticeResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getPromoCode(promoMalpracticeRequest)
    }

    /**
     * Like every method above, it moves the delegate call onto Dispatchers.IO, so it is safe to
     * call from the main dispatcher without blocking it.
     */
    suspend fun getSummaryDetails(getSummaryDetailsRequest: GetSummaryDetailsRequest):
            Response<GetSummaryDetailsResponseMeta> = withContext(Dispatchers.IO) {
        return@withContext medicalApiService.getSummaryDetails(getSummaryDetailsRequest)
    }
}
