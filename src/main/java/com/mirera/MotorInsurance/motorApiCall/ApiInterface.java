/*
 * Declares Retrofit calls for the motor insurance backend: each method maps to one HTTP POST whose
 * path is resolved against the base URL of the Retrofit instance that creates the implementation.
 * All but verifyCaptcha take a prebuilt okhttp RequestBody as the payload and yield a Call of Gson
 * JsonObject. Callers therefore build the request JSON themselves and read fields out of an
 * untyped response. Nothing is sent until the returned Call is executed or enqueued, and each Call
 * object can run only once.
 */
package com.mirera.MotorInsurance.motorApiCall;

import com.google.gson.JsonObject;
import com.mirera.model.recaptcha.VerificationResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("TawnMotorAPI/V02/Business/restful/getMileagePerYear")
    Call<JsonObject> getMileagePerYear(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getLicenseType")
    Call<JsonObject> getLicenseType(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getLicensedCountry")
    Call<JsonObject> getLicensedCountry(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getChildNumberList")
    Call<JsonObject> getChildNumberList(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getRoadConvictions")
    Call<JsonObject> getRoadConvictions(@Body RequestBody jsonBodyRequest);


    @POST("TawnMotorAPI/V02/Business/restful/getStandardDeductible")
    Call<JsonObject> getStandardDeductible(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getTransmissions")
    Call<JsonObject> getTransmissions(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getColor")
    Call<JsonObject> getColor(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getPlateType")
    Call<JsonObject> getPlateType(@Body RequestBody jsonBodyRequest);

    /**
     * The outcome of the check comes back only inside the JsonObject, so callers must read the
     * response fields to learn whether the value passed.
     */
    @POST("TawnMotorAPI/V02/Business/restful/validateVehicleValue")
    Call<JsonObject>validateVehicleValue(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getParkingLocations")
    Call<JsonObject> getParkingLocations(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getGender")
    Call<JsonObject> getGender(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getVehicleDetails")
    Call<JsonObject> getVehicleDetails(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/validatePromoCode")
    Call<JsonObject> validatePromoCode(@Body RequestBody jsonBodyRequest);

    /**
     * The two OTP calls use a dotted path with no slashes, so they resolve to a different resource
     * under the same base URL than the TawnMotorAPI routes.
     */
    @POST("TawnAdapterOTP.v1.restful.sendOTP")
    Call<JsonObject> sendOTP(@Body RequestBody jsonBodyRequest);

    @POST("TawnAdapterOTP.v1.restful.validateOTP")
    Call<JsonObject> validateOTP(@Body RequestBody jsonBodyRequest);

    /**
     * Here and at getMotorProductDetailsRequest, the Java name adds Request to the path segment,
     * so a search by path text finds them under other names.
     */
    @POST("TawnMotorAPI/V02/Business/restful/getYearofManufacture")
    Call<JsonObject> getYearofManufactureRequest(@Body RequestBody jsonBodyRequest);


    @POST("TawnMotorAPI/V02/Business/restful/getMotorModelsByMake")
    Call<JsonObject>   getMotorModelsByMake(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getYearofBirth")
    Call<JsonObject> getYearofBirth(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getMotorProductDetails")
    Call<JsonObject> getMotorProductDetailsRequest(@Body RequestBody jsonBodyRequest);


    @POST("TawnMotorAPI/V02/Business/restful/getCustomerDetails")
    Call<JsonObject>   getCustomerDetails(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getProposal")
    Call<JsonObject>   getProposal(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getQuotationDetails")
    Call<JsonObject>   getQuotationDetails(@Body RequestBody jsonBodyRequest);

    @FormUrlEncoded
    @POST("siteverify")
    Call<VerificationResponse> verifyCaptcha(@Field("secret") String secret,
                                             @Field("response") String recaptchaResponse);

    /**
     * The Java name keeps the underscore from its path, unlike the camel-case names elsewhere in
     * the interface.
     */
    @POST("awnMotorAPI/V02/Business/restful/renew_policy")
    Call<JsonObject> renew_policy(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/validateIBAN")
    Call<JsonObject> validateIBAN(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getIbanBank")
    Call<JsonObject> getIbanBank(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getMaritalStatus")
    Call<JsonObject> getMaritalStatus(@Body RequestBody jsonBodyRequest);


    @POST("TawnMotorAPI/V02/Business/restful/getEducation")
    Call<JsonObject> getEducation(@Body RequestBody jsonBodyRequest);


    @POST("TawnMotorAPI/V02/Business/restful/getOccupation")
    Call<JsonObject> getOccupation(@Body RequestBody jsonBodyRequest);


    @POST("TawnMotorAPI/V02/Business/restful/getDriverRelation")
    Call<JsonObject> getDriverRelation(@Body RequestBody jsonBodyRequest);


    @POST("TawnMotorAPI/V02/Business/restful/getLicenseExperienceYears")
    Call<JsonObject> getLicenseExperienceYears(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getMedicalConditions")
    Call<JsonObject> getMedicalConditions(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getDriverDetails")
    Call<JsonObject> getDriverDetails(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/driverUsagePercentage")
    Call<JsonObject> driverUsagePercentage(@Body RequestBody jsonBodyRequest);

    /**
     * There are two payment-generation calls: this one under the TawnMotorAPI path and
     * generateSadadPayment under a dotted service path. The caller chooses the route by which
     * method it invokes.
     */
    @POST("TawnMotorAPI/V02/Business/restful/generateSadadPayment")
    Call<JsonObject> generateSadadPaymentForMotor(@Body RequestBody jsonBodyRequest);

    @POST("TawnSadadPayment.restful.getSadadPaymentGeneration")
    Call<JsonObject> generateSadadPayment(@Body RequestBody jsonBodyRequest);

    /**
     * createQuotation, getUnifiedForm and updateQuotation post to sibling paths as separate
     * requests. Any ordering between creating and updating a quotation is therefore up to the
     * caller.
     */
    @POST("TawnMotorAPI/V02/Business/restful/createQuotation")
    Call<JsonObject> createQuotation(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/getUnifiedForm")
    Call<JsonObject> getUnifiedForm(@Body RequestBody jsonBodyRequest);

    @POST("TawnMotorAPI/V02/Business/restful/updateQuotation")
    Call<JsonObject>   updateQuotation(@Body RequestBody jsonBodyRequest);

    /**
     * The last two calls leave the motor API prefix for TawnMedicalMalpractice/V01, yet still
     * resolve against the one base URL this interface's Retrofit instance was built with.
     */
    @POST("TawnMedicalMalpractice/V01/restful/getReports")
    Call<JsonObject> getReports(@Body RequestBody jsonBodyRequest);

    @POST("TawnMedicalMalpractice/V01/restful/renewalQuotation")
    Call<JsonObject> renewalQuotation(@Body RequestBody jsonBodyRequest);

}
