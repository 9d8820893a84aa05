package com.mirera.medicalMalpractice.data.api

/**
 * The service the summary screen reads its details from (getSummaryDetails), with its own client.
 */
object RetrofitBuilderSummary {

    private const val BASE_URL = "https://gateway.example:5556/gateway/medicalMal/"

    val apiService: MedicalApiService =
        RetrofitBuilder.createRetrofit(BASE_URL).create(MedicalApiService::class.java)
}
