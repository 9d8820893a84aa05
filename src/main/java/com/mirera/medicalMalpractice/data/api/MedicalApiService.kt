/*
 * Retrofit interface for the medical malpractice backend. Each method POSTs one request object as
 * the JSON body to a relative path and parses the reply into a matching response type. All calls
 * are suspend functions that must run inside a coroutine. They return Response wrappers, so HTTP
 * error codes do not throw; callers must check isSuccessful and the body themselves. The paths
 * have no leading slash, so Retrofit resolves each against the configured base URL, which must end
 * in a slash. The OTP and Sadad endpoints use a dotted path format instead of the V01/restful
 * segments.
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

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit generates the implementation at runtime, so each path string must match the server
 * exactly, including spellings that differ from the method names.
 */
interface MedicalApiService {
    /**
     * Sends a NationalityCodeRequest; the path spelling differs from the method name and must stay
     * as the server expects.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getNationlity")
    suspend fun getNationality(
        @Body details: NationalityCodeRequest
    ): Response<NationalityResponseMeta>

    /**
     * Sends a RegionCodeRequest and parses the reply as RegionCodeResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getRegion")
    suspend fun getRegion(
        @Body details: RegionCodeRequest
    ): Response<RegionCodeResponseMeta>

    /**
     * Sends a CityCodeRequest and parses the reply as CityCodeResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getCity")
    suspend fun getCity(
        @Body details: CityCodeRequest
    ): Response<CityCodeResponseMeta>

    /**
     * The body type is ProfessionMalpractice, and the reply is ProfessionsMalpracticeResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getProfession")
    suspend fun getProfession(
        @Body details: ProfessionMalpractice
    ): Response<ProfessionsMalpracticeResponseMeta>

    /**
     * Sends an IndemnityMalpracticeRequest and returns IndemnityMalpracticeResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getIndemnity")
    suspend fun getIndemnity(
        @Body details: IndemnityMalpracticeRequest
    ): Response<IndemnityMalpracticeResponseMeta>

    /**
     * Sends a QuestionCodeRequest and parses the reply as QuestionCodeResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getQuestions")
    suspend fun getQuestions(
        @Body details: QuestionCodeRequest
    ): Response<QuestionCodeResponseMeta>

    /**
     * Posts the approximate-price request and returns
     * ApproximatePriceMedicalMalpracticeResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getPrice")
    suspend fun getPrice(
        @Body details: ApproximatePriceMedicalMalpracticeRequest
    ): Response<ApproximatePriceMedicalMalpracticeResponseMeta>

    /**
     * Posts a GetQuotationDetailsRequest; the renewal variant below uses its own path and types.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getQuotationDetails")
    suspend fun getQuotationDetails(
        @Body details: GetQuotationDetailsRequest
    ): Response<GetQuotationDetailsResponseMeta>

    /**
     * Renewal counterpart of getQuotationDetails, with separate request and response classes.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getRenewalQuotationDetails")
    suspend fun getRenewalQuotationDetails(
        @Body details: GetRenewalQuotationDetailsRequest
    ): Response<GetRenewalQuotationDetailsResponseMeta>

    /**
     * Sends an ExperiencePeriodRequest and parses ExperiencePeriodResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getExperience")
    suspend fun getExperience(
        @Body details: ExperiencePeriodRequest
    ): Response<ExperiencePeriodResponseMeta>

    /**
     * Sends a PromoMalpracticeRequest; the reply type is PromoMalpracticeResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getPromoCode")
    suspend fun getPromoCode(
        @Body details: PromoMalpracticeRequest
    ): Response<PromoMalpracticeResponseMeta>

    /**
     * Sends an EmploymentCategoryRequest and parses EmploymentCategoryResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getEmploymentCategory")
    suspend fun getEmploymentCategory(
        @Body details: EmploymentCategoryRequest
    ): Response<EmploymentCategoryResponseMeta>

    /**
     * Sends a GetQualificationRequest; its response class lives in the gualificationResponse
     * package as imported.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getQualification")
    suspend fun getQualification(
        @Body details: GetQualificationRequest
    ): Response<GetQualificationResponseMeta>

    /**
     * Sends a PracticeLocationsRequest and returns PracticeLocationsResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getPracticeLocations")
    suspend fun getPracticeLocations(
        @Body details: PracticeLocationsRequest
    ): Response<PracticeLocationsResponseMeta>

    /**
     * Unlike the V01/restful paths, this one uses a dotted service path, still resolved against
     * the same base URL.
     */
    @POST("TawnAdapterOTP.v1.restful.sendOTP")
    suspend fun sendOTP(
        @Body details: OtpMalpracticeRequest
    ): Response<OtpMalpracticeResponseMeta>

    /**
     * Pairs with sendOTP: it posts a ValidOtpMalpracticeRequest to the dotted validateOTP path.
     */
    @POST("TawnAdapterOTP.v1.restful.validateOTP")
    suspend fun validateOTP(
        @Body details: ValidOtpMalpracticeRequest
    ): Response<ValidOtpMalpracticeResponseMeta>

    /**
     * Sends a PersonalInformationRequest and parses PersonalInformationResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getPersonalDetails")
    suspend fun getPersonalDetails(
        @Body details: PersonalInformationRequest
    ): Response<PersonalInformationResponseMeta>

    /**
     * The request and response classes carry the Ploicy spelling as declared and must be
     * referenced that way.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getPolicyPeriod")
    suspend fun getPolicyPeriod(
        @Body details: PloicyPeriodRequest
    ): Response<PloicyPeriodResponseMeta>

    /**
     * Posts a RenewalQuotationRequest and returns RenewalQuotationResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/renewalQuotation")
    suspend fun renewalQuotation(
        @Body details: RenewalQuotationRequest
    ): Response<RenewalQuotationResponseMeta>

    /**
     * Sends a GetSummaryDetailsRequest; its response class comes from the getSummryDetailsResponse
     * package.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getSummaryDetails")
    suspend fun getSummaryDetails(
        @Body details: GetSummaryDetailsRequest
    ): Response<GetSummaryDetailsResponseMeta>

    /**
     * Sends a GetPolicyDetailsRequest and parses GetPolicyDetailResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getPolicyDetails")
    suspend fun getPolicyDetails(
        @Body details: GetPolicyDetailsRequest
    ): Response<GetPolicyDetailResponseMeta>

    /**
     * Posts a CreateQuotationRequest and returns CreateQuotationResponseMeta.
     */
    @POST("TawnMedicalMalpractice/V01/restful/createQuotation")
    suspend fun createQuotation(
        @Body details: CreateQuotationRequest
    ): Response<CreateQuotationResponseMeta>

    /**
     * Uses a dotted service path, and unlike every other endpoint its reply type is
     * SadadPaymentResponse rather than a Meta class.
     */
    @POST("TawnSadadPayment.restful.getSadadPaymentGeneration")
    suspend fun generateSadadPayment(
        @Body details: SadadPaymentRequest
    ): Response<SadadPaymentResponse>


    @POST("TawnMedicalMalpractice/V01/restful/finalizePolicy")
    suspend fun finalizePolicy(
        @Body finalizePolicyRequest: FinalizePolicyRequest
    ): Response<FinalizePolicyResponseMeta>



    /**
     * The path keeps the server's Endorsment spelling while the method name uses Endorsement, so
     * renaming the method is safe but editing the path is not.
     */
    @POST("TawnMedicalMalpractice/V01/restful/finalizeRenewalEndorsment")
    suspend fun finalizeRenewalEndorsement(
        @Body finalizeRenewalEndorsmentRequest: FinalizeRenewalEndorsmentRequest
    ): Response<FinalizeRenewalEndorsmentResponseMeta>
}
