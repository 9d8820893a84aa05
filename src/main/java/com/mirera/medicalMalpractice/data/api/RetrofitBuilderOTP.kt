package com.mirera.medicalMalpractice.data.api

/**
 * The OTP services (TawnAdapterOTP.v1.restful.sendOTP / validateOTP), which sit directly under the
 * gateway rather than under the medical malpractice prefix.
 */
object RetrofitBuilderOTP {

    private const val BASE_URL = "https://gateway.example:5556/gateway/"

    val apiServiceOTP: MedicalApiService =
        RetrofitBuilder.createRetrofit(BASE_URL).create(MedicalApiService::class.java)
}
