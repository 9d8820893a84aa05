package com.mirera.medicalMalpractice.data.api

import com.mirera.BuildConfig
import com.mirera.MireraApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The medical malpractice services (TawnMedicalMalpractice/V01/restful/...). The service is built
 * once, on first use of this object, and shared by every screen of the flow.
 */
object RetrofitBuilder {

    /**
     * Must end in "/", or Retrofit rejects it.
     */
    private const val BASE_URL = "https://gateway.example:5556/gateway/medicalMal/"

    @JvmField
    val apiService: MedicalApiService =
        createRetrofit(BASE_URL).create(MedicalApiService::class.java)

    fun getApiService(): MedicalApiService {
        return apiService
    }

    /**
     * Gson bodies, the JSON content type and the gateway API key on every request, and in debug builds the whole
     * exchange written to the log.
     */
    internal fun createRetrofit(baseUrl: String): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
            .addInterceptor(MireraApplication.SERVER_REDIRECT)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .addNetworkInterceptor(Interceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Content-Type", "application/json")
                        .addHeader("twanapikey", "YOUR_API_KEY")
                        .build()
                )
            })
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor(MireraApplication.MAIN_THREAD)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
