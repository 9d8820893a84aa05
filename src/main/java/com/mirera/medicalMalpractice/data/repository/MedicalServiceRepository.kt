/*
 * Passes each request model of the medical malpractice flow straight to the same-named method of
 * the injected MedicalApiServiceImpl and hands back that method's Retrofit Response unchanged. The
 * class keeps no state beyond that one service reference. It adds no mapping, caching, retries or
 * error handling, so the response status, a possibly null body and any thrown exception all reach
 * the caller as produced. Every method is a suspend function and must be called from a coroutine,
 * and nothing here enforces an order between the calls.
 */
package com.mirera.medicalMalpractice.data.repository

import com.mirera.medicalMalpractice.data.api.MedicalApiServiceImpl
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

import retrofit2.Response

/**
 * The service comes in through the constructor and is never replaced, so every call on one
 * repository goes through the same instance; the class has no mutable fields of its own.
 */
class MedicalServiceRepository(private val medicalApiServiceImpl: MedicalApiServiceImpl) {
    /**
     * The request goes over unmodified, so any field checks on ProfessionMalpractice must happen
     * before calling; the body, if present, is ProfessionsMalpracticeResponseMeta.
     */
    suspend fun getProfession(professionMalpractice: ProfessionMalpractice): Response<ProfessionsMalpracticeResponseMeta> {
        return medicalApiServiceImpl.getProfession(professionMalpractice)
    }
    /**
     * A non-success HTTP reply is not turned into an exception here; check isSuccessful on the
     * returned Response before reading its body.
     */
    suspend fun getPersonalDetails(getPersonalInformationRequest: PersonalInformationRequest): Response<PersonalInformationResponseMeta> {
        return medicalApiServiceImpl.getPersonalDetails(getPersonalInformationRequest)
    }
    /**
     * Returns whatever GetQualificationResponseMeta body the service produced; this layer does not
     * filter or sort the result.
     */
    suspend fun getQualification(getQualificationRequest: GetQualificationRequest): Response<GetQualificationResponseMeta> {
        return medicalApiServiceImpl.getQualification(getQualificationRequest)
    }
    /**
     * Exceptions thrown by the service call pass through unchanged because there is no try/catch
     * around it.
     */
    suspend fun getExperience(experiencePeriodRequest: ExperiencePeriodRequest): Response<ExperiencePeriodResponseMeta> {
        return medicalApiServiceImpl.getExperience(experiencePeriodRequest)
    }
    /**
     * Suspends the caller until the service returns an EmploymentCategoryResponseMeta response;
     * nothing is done to the result afterwards.
     */
    suspend fun getEmploymentCategory(employmentCategoryRequest: EmploymentCategoryRequest): Response<EmploymentCategoryResponseMeta> {
        return medicalApiServiceImpl.getEmploymentCategory(employmentCategoryRequest)
    }
    /**
     * Nothing is cached, so each call with the same PracticeLocationsRequest reaches the service
     * again.
     */
    suspend fun getPracticeLocations(practiceLocationsRequest: PracticeLocationsRequest): Response<PracticeLocationsResponseMeta> {
        return medicalApiServiceImpl.getPracticeLocations(practiceLocationsRequest)
    }
    /**
     * Takes and returns the PloicyPeriod types exactly as named; the period data is not adjusted
     * before or after the call.
     */
    suspend fun getPolicyPeriod(ploicyPeriodRequest: PloicyPeriodRequest): Response<PloicyPeriodResponseMeta> {
        return medicalApiServiceImpl.getPolicyPeriod(ploicyPeriodRequest)
    }
    /**
     * The body, when present, is IndemnityMalpracticeResponseMeta; an error reply leaves the body
     * null and puts the payload in errorBody.
     */
    suspend fun getIndemnity(indemnityMalpracticeRequest: IndemnityMalpracticeRequest): Response<IndemnityMalpracticeResponseMeta> {
        return medicalApiServiceImpl.getIndemnity(indemnityMalpracticeRequest)
    }
    /**
     * The price comes back in ApproximatePriceMedicalMalpracticeResponseMeta as the service sends
     * it; no rounding or currency handling happens here.
     */
    suspend fun getPrice(approximatePriceMedicalMalpracticeRequest: ApproximatePriceMedicalMalpracticeRequest): Response<ApproximatePriceMedicalMalpracticeResponseMeta> {
        return medicalApiServiceImpl.getPrice(approximatePriceMedicalMalpracticeRequest)
    }
    /**
     * Returns the QuestionCodeResponseMeta response for the given request without inspecting it.
     */
    suspend fun getQuestions(questionCodeRequest: QuestionCodeRequest): Response<QuestionCodeResponseMeta> {
        return medicalApiServiceImpl.getQuestions(questionCodeRequest)
    }
    /**
     * There is no de-duplication, so calling this twice with one request forwards two separate
     * requests to the service.
     */
    suspend fun createQuotation(createQuotationRequest: CreateQuotationRequest): Response<CreateQuotationResponseMeta> {
        return medicalApiServiceImpl.createQuotation(createQuotationRequest)
    }
    /**
     * The repository keeps none of the returned renewal details, so callers that need the data
     * later must hold it themselves.
     */
    suspend fun getRenewalQuotationDetails(getRenewalQuotationDetailsRequest: GetRenewalQuotationDetailsRequest): Response<GetRenewalQuotationDetailsResponseMeta> {
        return medicalApiServiceImpl.getRenewalQuotationDetails(getRenewalQuotationDetailsRequest)
    }
    /**
     * As with createQuotation, repeated calls are forwarded every time; no state records that a
     * renewal request was already sent.
     */
    suspend fun renewalQuotation(getRenewalQuotationRequest: RenewalQuotationRequest): Response<RenewalQuotationResponseMeta> {
        return medicalApiServiceImpl.renewalQuotation(getRenewalQuotationRequest)
    }
    /**
     * Errors from this step are not retried here; a failed Response or a thrown exception is the
     * caller's to handle.
     */
    suspend fun finalizeRenewalEndorsement(finalizeRenewalEndorsmentRequest: FinalizeRenewalEndorsmentRequest): Response<FinalizeRenewalEndorsmentResponseMeta> {
        return medicalApiServiceImpl.finalizeRenewalEndorsement(finalizeRenewalEndorsmentRequest)
    }
    /**
     * Returns the GetQuotationDetailsResponseMeta response; the repository does not tie it to any
     * quotation created earlier through createQuotation.
     */
    suspend fun getQuotationDetails(getQuotationDetailsRequest: GetQuotationDetailsRequest): Response<GetQuotationDetailsResponseMeta> {
        return medicalApiServiceImpl.getQuotationDetails(getQuotationDetailsRequest)
    }
    /**
     * Forwarded once with no retry, so a failure surfaces only through the returned Response or a
     * thrown exception.
     */
    suspend fun finalizePolicy(finalizePolicyRequest: FinalizePolicyRequest): Response<FinalizePolicyResponseMeta> {
        return medicalApiServiceImpl.finalizePolicy(finalizePolicyRequest)
    }
    /**
     * Nationality lookup results are not stored, so each call fetches them from the service again.
     */
    suspend fun getNationality(nationalityCodeRequest: NationalityCodeRequest): Response<NationalityResponseMeta> {
        return medicalApiServiceImpl.getNationality(nationalityCodeRequest)
    }
    /**
     * The RegionCodeRequest is passed through unchanged; the region response is returned without
     * checking that it holds any entries.
     */
    suspend fun getRegion(regionCodeRequest: RegionCodeRequest): Response<RegionCodeResponseMeta> {
        return medicalApiServiceImpl.getRegion(regionCodeRequest)
    }
    /**
     * No link to getRegion is enforced; the CityCodeRequest carries whatever the caller put in it.
     */
    suspend fun getCity(cityCodeRequest: CityCodeRequest): Response<CityCodeResponseMeta> {
        return medicalApiServiceImpl.getCity(cityCodeRequest)
    }
    /**
     * The policy details response is returned as is; reading its body still needs a null check,
     * since Retrofit gives a null body on error replies.
     */
    suspend fun getPolicyDetails(getPolicyDetailsRequest: GetPolicyDetailsRequest): Response<GetPolicyDetailResponseMeta> {
        return medicalApiServiceImpl.getPolicyDetails(getPolicyDetailsRequest)
    }
    /**
     * Unlike the other methods, the body type is SadadPaymentResponse itself rather than a Meta
     * type, so resultCode, billNo, amount and the rest are read straight from the body, each
     * possibly null.
     */
    suspend fun generateSadadPayment(sadadPaymentRequest: SadadPaymentRequest): Response<SadadPaymentResponse> {
        return medicalApiServiceImpl.generateSadadPayment(sadadPaymentRequest)
    }
    /**
     * Each call forwards a new request; no count or timer of sends is kept here.
     */
    suspend fun sendOTP(otpMalpracticeRequest: OtpMalpracticeRequest): Response<OtpMalpracticeResponseMeta> {
        return medicalApiServiceImpl.sendOTP(otpMalpracticeRequest)
    }
    /**
     * Returns the validation outcome without acting on it; whether the OTP was accepted is read
     * from ValidOtpMalpracticeResponseMeta by the caller.
     */
    suspend fun validateOTP(validOtpMalpracticeRequest: ValidOtpMalpracticeRequest): Response<ValidOtpMalpracticeResponseMeta> {
        return medicalApiServiceImpl.validateOTP(validOtpMalpracticeRequest)
    }
    /**
     * The promo request is forwarded unchanged, and the response is not applied to any price here.
     */
    suspend fun getPromoCode(promoMalpracticeRequest: PromoMalpracticeRequest): Response<PromoMalpracticeResponseMeta> {
        return medicalApiServiceImpl.getPromoCode(promoMalpracticeRequest)
    }
    /**
     * Returns the summary response as produced; like every method here it adds no error handling
     * of its own.
     */
    suspend fun getSummaryDetails(getSummaryDetailsRequest: GetSummaryDetailsRequest): Response<GetSummaryDetailsResponseMeta> {
        return medicalApiServiceImpl.getSummaryDetails(getSummaryDetailsRequest)
    }
}
