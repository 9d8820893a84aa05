/*
 * Declares, as a Retrofit service interface, every remote call the app makes, each as one HTTP
 * POST whose relative path is resolved against the base URL of the Retrofit instance that builds
 * it through Retrofit.create. There are two families of calls. XML envelopes go out with a
 * text/xml header to a pre-login path, a post-login path, the OTP path and the travel path. JSON
 * bodies go out with an application/json header to REST paths, and most of them take extra headers
 * from a per-call map. Almost every method returns a lazy Call, sent only on execute or enqueue,
 * and one returns an RxJava 1 Observable.
 */
package com.mirera.model.base.interfaces;

import com.google.gson.JsonObject;
import com.mirera.model.OTP.request.sendOtp.RequestEnvelopeOTP;
import com.mirera.model.OTP.response.sendOtp.Envelope;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.branches.response.BranchesResponseEnvelope;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseEnvelope;
import com.mirera.model.complaintsSubjectsId.response.ComplaintsSubjectResponseEnvelope;
import com.mirera.model.dawae.description.response.DescriptionDawaeResponseEnvelope;
import com.mirera.model.dawae.diagnosis.response.DawaiDiagnosisDetailsResponseEnvelope;
import com.mirera.model.dawae.draft.response.DawaiDraftResponseEnvelope;
import com.mirera.model.dawae.eligible.response.DawaiGetBasicDetailsResponseEnvelope;
import com.mirera.model.dawae.history.response.HistoryResponseEnvelope;
import com.mirera.model.dawae.medicine.response.DawaiMedicineDetailsResponseEnvelope;
import com.mirera.model.dawae.region.response.RegionResponseEnvelope;
import com.mirera.model.dawae.submitDawai.response.DawaeResponseEnvelope;
import com.mirera.model.ecard.ECardResponse;
import com.mirera.model.getallclaims.response.GetAllClaimsDetailsResponseEnvelope;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope;
import com.mirera.model.getmotorpolicies.response.GetMotorPolicyResponseEnvelope;
import com.mirera.model.getpolicies.response.GetPolicyResponseEnvelope;
import com.mirera.model.gettravelpolicies.response.GetTravelPolicyResponseEnvelope;
import com.mirera.model.login.response.LoginResponseEnvelope;
import com.mirera.model.login1.request.RequestEnvelopePreLogin;
import com.mirera.model.medicalbenefits.response.BenefitsLimitsResponseBody;
import com.mirera.model.medicalbenefits.response.LimitationsAndExclusionsResponse;
import com.mirera.model.medicalbenefits.response.MedicalBenefitsResponseEnvelope;
import com.mirera.model.medicalproviders.response.MedicalProviderResponseEnvelope;
import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseEnvelope;
import com.mirera.model.reimburse.apply.bankdetails.response.BankDetailsReimbursementResponseEnvelope;
import com.mirera.model.reimburse.apply.currency.response.CurrencyReimbursementResponseEnvelope;
import com.mirera.model.reimburse.apply.description.response.DescriptionReimbursementResponseEnvelope;
import com.mirera.model.reimburse.apply.eligible.response.EligibleReimbursementResponseEnvelope;
import com.mirera.model.reimburse.track.response.TrackReimburseResponseEnvelope;
import com.mirera.model.segment.network.eligibles.EligibleServiceAndVoucherRequest;
import com.mirera.model.segment.network.eligibles.EligibleServiceAndVoucherResponse;
import com.mirera.model.segment.network.morni.MorniMemberRequestMain;
import com.mirera.model.segment.network.morni.MorniMemberResponseMain;
import com.mirera.model.segment.network.orderstatus.MorniOrderDetailRequestMain;
import com.mirera.model.segment.network.orderstatus.MorniOrderDetailResponseMain;
import com.mirera.model.segment.network.rsa.RsaServiceDetailMainResponse;
import com.mirera.model.segment.network.rsa.RsaServiceDetailRequest;
import com.mirera.model.segment.network.rsa.RsaSubmissionRequestMain;
import com.mirera.model.segment.network.rsa.RsaSubmissionResponseMain;
import com.mirera.model.segment.network.segments.PolicySegmentMainRequest;
import com.mirera.model.segment.network.segments.PolicySegmentMainResponse;
import com.mirera.model.segment.network.services.ServiceSubmitRequest;
import com.mirera.model.segment.network.services.ServiceSubmitResponse;
import com.mirera.model.segment.network.services.history.ServiceHistoryMainResponse;
import com.mirera.model.segment.network.services.history.ServiceHistoryRequest;
import com.mirera.model.segment.network.vouchers.VoucherSubmitRequest;
import com.mirera.model.segment.network.vouchers.VoucherSubmitResponse;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryMainResponse;
import com.mirera.model.segment.network.vouchers.history.VoucherHistoryRequest;
import com.mirera.model.statements.response.StatementsResponseEnvelope;
import com.mirera.model.telemedicine.memberconsultation.response.MemberConsultationResponseEnvelope;
import com.mirera.model.telemedicine.membereligibility.response.MemberEligibilityResponseEnvelope;
import com.mirera.model.telemedicine.memberhistory.response.MemberHistoryResponseEnvelope;
import com.mirera.model.trackapprovals.response.TrackApprovalsResponseEnvelope;
import com.mirera.model.travel.request.TravelRequestEnvelope;
import com.mirera.model.travel.response.TravelResponseEnvelope;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface NetworkRequestInterface {

    /**
     * Login goes to the pre-login path and its reply is parsed into LoginResponseEnvelope.
     * requestApiPre posts the same envelope type to the same path but reads the reply as the
     * generic ResponseEnvelope. The server therefore tells operations apart by the envelope's
     * content, not by which of these methods is called.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPre")
    Call<LoginResponseEnvelope> requestLoginApiPre(@Body RequestEnvelope envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPre")
    Call<ResponseEnvelope> requestApiPre(@Body RequestEnvelope envelope);

    /**
     * This is the post-login counterpart of requestApiPre: a RequestEnvelopePostLogin is sent to
     * the post-login path. Most methods down to getStatementsPost share this exact path and body
     * type and differ only in the response class. The caller must build an envelope for the
     * operation whose reply that class models, because the declared type only steers parsing.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<ResponseEnvelope> requestApiPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<MedicalBenefitsResponseEnvelope> getMedicalBenefitsPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<GetPolicyResponseEnvelope> getPoliciesPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<GetMedicalPolicyResponseEnvelope> getMedicalPolicyDetailsPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<GetMotorPolicyResponseEnvelope> getMotorPolicyDetailsPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<GetAllClaimsDetailsResponseEnvelope> getAllClaimsPost(@Body RequestEnvelopePostLogin envelope);


    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<TrackApprovalsResponseEnvelope> getMedApprovalsPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<GetTravelPolicyResponseEnvelope> getTravelPolicyDetailsPost(@Body RequestEnvelopePostLogin envelope);


    /**
     * Travel calls use their own path. The Authorization value is sent as a single header, and a
     * null value makes Retrofit leave the header out instead of sending it empty.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnTravelAPI")
    Call<TravelResponseEnvelope> getTravelApi(
            @Header("Authorization") String authorization,
            @Body TravelRequestEnvelope envelope);

    /**
     * Same path and body as getTravelApi, but every extra header comes from the map, so a caller
     * can send whatever the pre-login travel call needs without an Authorization token. A null
     * map, or a null key or value in it, makes Retrofit throw IllegalArgumentException.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnTravelAPI")
    Call<TravelResponseEnvelope> getTravelApiPreLogin(
            @HeaderMap Map<String, String> headers,
            @Body TravelRequestEnvelope envelope);

    /**
     * Sends the pre-login RequestEnvelope to the pre-login path and parses the reply as a branch
     * list. requestRegionApi below works the same way but reads the reply as region data.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPre")
    Call<BranchesResponseEnvelope> requestBranchesApiPost(@Body RequestEnvelope envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPre")
    Call<RegionResponseEnvelope> requestRegionApi(@Body RequestEnvelope envelope);


    /**
     * The login1 types are written fully qualified because the imported LoginResponseEnvelope from
     * the login package already uses that simple name. This variant takes the separate
     * RequestEnvelopePreLogin body rather than RequestEnvelope.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPre")
    Call<com.mirera.model.login1.response.LoginResponseEnvelope> requestLoginApiPreNew(@Body RequestEnvelopePreLogin envelope);

    /**
     * The lowest-price lookup exists in both families with the same BuyInsuranceResponseEnvelope
     * reply. A caller picks this one with a RequestEnvelope, or requestLowestPriceApiPost with a
     * post-login envelope.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPre")
    Call<BuyInsuranceResponseEnvelope> requestLowestPriceApiPre(@Body RequestEnvelope envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<BuyInsuranceResponseEnvelope> requestLowestPriceApiPost(@Body RequestEnvelopePostLogin envelope);

    /**
     * Sending and validating an OTP share one path. Their envelope classes live in separate
     * sendOtp and validateOtp packages with clashing simple names, so the validate methods spell
     * their types out in full.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("OTP")
    Call<Envelope> OTPrequestApi(@Body RequestEnvelopeOTP envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("OTP")
    Call<com.mirera.model.OTP.response.validateOtp.Envelope> OTPvalidateApi(@Body com.mirera.model.OTP.request.validateOtp.RequestEnvelopeOTP envelope);


    /**
     * Unlike every other XML method here, no fixed Content-Type is declared. Retrofit takes the
     * request's content type from a Content-Type entry in the header map if there is one, and
     * otherwise from the media type the body converter reports. The same null-entry rule as the
     * other header maps applies.
     */
    @POST("OTP")
    Call<com.mirera.model.OTP.response.validateOtp.Envelope> OTPvalidateApiMotor(@Body com.mirera.model.OTP.request.validateOtp.RequestEnvelopeOTP envelope,
                                                                                    @HeaderMap Map<String, String> headers);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<DawaiGetBasicDetailsResponseEnvelope> checkDawaeEligibilityPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<ComplaintsSubjectResponseEnvelope> getComplaintsSubjectsPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<TrackReimburseResponseEnvelope> getTrackReimbursementPost(@Body RequestEnvelopePostLogin envelope);

    /**
     * The reimbursement methods from here to getReimbursementBankDetailsPost also share the
     * post-login path and body type, so each step's envelope has to name the operation whose reply
     * class is declared.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<EligibleReimbursementResponseEnvelope> getReimbursementEligibilityPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<DescriptionReimbursementResponseEnvelope> getReimbursementDescPost(@Body RequestEnvelopePostLogin envelope);

    /**
     * Makes the same request as uploadAttachmentPost below, but returns an RxJava 1 Observable.
     * Retrofit can build this method only if an RxJava 1 call adapter factory is registered. The
     * request is sent when the Observable is subscribed to, not through execute or enqueue.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Observable<AttachmentResponseEnvelope> uploadAttachmentRxPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<AttachmentResponseEnvelope> uploadAttachmentPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<CurrencyReimbursementResponseEnvelope> getReimbursementCurrencyDetailsPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<BankDetailsReimbursementResponseEnvelope> getReimbursementBankDetailsPost(@Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<StatementsResponseEnvelope> getStatementsPost(@Body RequestEnvelopePostLogin envelope);

    /**
     * The telemedicine calls take a raw Gson JsonObject, so the caller assembles the body's fields
     * with no typed request class. Their headers come from the map, and a null map, key or value
     * throws IllegalArgumentException.
     */
    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("memberHistory")
    Call<MemberHistoryResponseEnvelope> getMemberHistory(@HeaderMap Map<String, String> headers, @Body JsonObject request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("memberEligibility")
    Call<MemberEligibilityResponseEnvelope> getMemberEligibility(@HeaderMap Map<String, String> headers, @Body JsonObject request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("memberConsultation")
    Call<MemberConsultationResponseEnvelope> memberConsultation(@HeaderMap Map<String, String> headers, @Body JsonObject request);

    /**
     * The dawae methods from here to getDawaeDescPost share the post-login path and body type.
     * Only the reply class differs, so the envelope passed in must request the matching operation
     * or the parse will not fit.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<DawaiDiagnosisDetailsResponseEnvelope> getDawaeDiagnosisListPost(
            @Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<DawaiMedicineDetailsResponseEnvelope> getDawaeMedicineListPost(
            @Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<HistoryResponseEnvelope> getDawaeHistoryPost(
            @Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<DawaeResponseEnvelope> submitDawaeRequest(
            @Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<DawaiDraftResponseEnvelope> getDawaeDraftMedicinesPost(
            @Body RequestEnvelopePostLogin envelope);

    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<DescriptionDawaeResponseEnvelope> getDawaeDescPost(
            @Body RequestEnvelopePostLogin envelope);

    /**
     * The provider list is also fetched through the post-login XML path, unlike the REST calls
     * that follow.
     */
    @retrofit2.http.Headers("Content-Type: text/xml")
    @POST("TawnMobileApplicationPost")
    Call<MedicalProviderResponseEnvelope> getMedicalProvidersPost(
           @Body RequestEnvelopePostLogin envelope);

    /**
     * Each motor and roadside REST method has a distinct path naming the remote operation, so here
     * the path alone selects what the server does. Typed request and response classes are written
     * and read by the registered converter, and headers come from the per-call map.
     */
    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMotorAPI.V02.Business.restful.getServicesDetails")
    Call<RsaServiceDetailMainResponse> getRSAServiceDetail(@HeaderMap Map<String, String> headers, @Body RsaServiceDetailRequest request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMorniVAS.restful.getMorniMemberID")
    Call<MorniMemberResponseMain> getMorniMemberID(@HeaderMap Map<String, String> headers, @Body MorniMemberRequestMain request);

    /**
     * This path and the e-card path begin with a version segment. That segment is part of the
     * relative path, so it is appended after the base URL's own path like the rest.
     */
    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("1.0/TawnMorniVAS.restful.createRSARequest")
    Call<RsaSubmissionResponseMain> submitRSARequest(@HeaderMap Map<String, String> headers, @Body RsaSubmissionRequestMain request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMotorAPI.V02.Business.restful.getVouchersHistory")
    Call<VoucherHistoryMainResponse> getVoucherRedeemHistory(@HeaderMap Map<String, String> headers, @Body VoucherHistoryRequest request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMorniVAS.restful.getOrderDetails")
    Call<MorniOrderDetailResponseMain> getOrderDetailsFromMorni(@HeaderMap Map<String, String> headers, @Body MorniOrderDetailRequestMain request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMotorAPI.V02.Business.restful.getServicesHistory")
    Call<ServiceHistoryMainResponse> getServiceRedeemHistory(@HeaderMap Map<String, String> headers, @Body ServiceHistoryRequest request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMotorAPI.V02.Business.restful.getSegmentation")
    Call<PolicySegmentMainResponse> getPolicySegmentName(@HeaderMap Map<String, String> headers, @Body PolicySegmentMainRequest request);

    /**
     * submitService and submitVouchers post typed submission requests to separate paths. Each
     * reply comes back in its own response class, so a caller has to check the two outcomes
     * separately.
     */
    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMotorAPI.V02.Business.restful.submitService")
    Call<ServiceSubmitResponse> submitService(@HeaderMap Map<String, String> headers, @Body ServiceSubmitRequest request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMotorAPI.V02.Business.restful.getEligVouServ")
    Call<EligibleServiceAndVoucherResponse> getEligibleServiceAndVouchers(@HeaderMap Map<String, String> headers,
                                                                          @Body EligibleServiceAndVoucherRequest request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMotorAPI.V02.Business.restful.submitVouchers")
    Call<VoucherSubmitResponse> submitVouchers(@HeaderMap Map<String, String> headers,
                                               @Body VoucherSubmitRequest request);

    /**
     * E-card generation takes a hand-built JsonObject like the telemedicine calls, rather than a
     * typed request class.
     */
    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("1.0/TawnEcard.restful.generateDigitalCards")
    Call<ECardResponse> getECards(@HeaderMap Map<String, String> headers, @Body JsonObject request);

    /**
     * Benefit limits and limitations/exclusions are read through JSON REST paths with a JsonObject
     * body. getMedicalBenefitsPost, by contrast, reads medical benefits through the XML post-login
     * path.
     */
    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMobileApplication.v01.REST.getBenefitsLimits")
    Call<BenefitsLimitsResponseBody> getBenefitsLimits(@HeaderMap Map<String, String> headers, @Body JsonObject request);

    @retrofit2.http.Headers("Content-Type:application/json; charset=UTF-8")
    @POST("TawnMobileApplication.v01.REST.getLimitationsAndExclusions")
    Call<LimitationsAndExclusionsResponse> getLimitationsAndExclusions(@HeaderMap Map<String, String> headers,
                                                                               @Body JsonObject request);

    /**
     * The body is a prebuilt okhttp3 RequestBody, which Retrofit sends as-is without a converter.
     * With no Content-Type declared, the RequestBody's own media type is used. The reply is parsed
     * into a generic Gson JsonObject, which needs a converter able to produce that type, and
     * callers read its fields by name.
     */
    @POST("medicalMal/TawnMedicalMalpractice/V01/restful/getPrice")
    Call<JsonObject> getPrice(@Body RequestBody request);
}
