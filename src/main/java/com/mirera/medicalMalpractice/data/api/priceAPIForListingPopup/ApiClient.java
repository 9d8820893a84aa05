/*
 * Builds one Retrofit for the listing's price call the first time getRetrofit runs, then hands
 * back that same instance on every later call. Requests pass through SERVER_REDIRECT, then the
 * logger (full bodies only in debug builds), then a network interceptor that sets the headers.
 * Both the connect and read timeouts are five minutes, and asynchronous callbacks run on
 * MireraApplication.MAIN_THREAD.
 */
package com.mirera.medicalMalpractice.data.api.priceAPIForListingPopup;

import com.mirera.BuildConfig;
import com.mirera.MireraApplication;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the approximate-price call the insurance listing makes for the malpractice card
 * (MedicalPriceAPIService). Built on first use and then reused.
 */
public class ApiClient {

    /**
     * Must end in "/", or Retrofit rejects it.
     */
    private static final String BASE_URL = "https://gateway.example:5556/gateway/medicalMal/";

    /**
     * Null until the first getRetrofit call builds it.
     */
    private static Retrofit retrofit = null;

    /**
     * Synchronized so that the null check and the build happen as one step, and two threads
     * calling at once cannot build two clients.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // Application interceptors run in the order they are added, so the logger records each
            // request after SERVER_REDIRECT has handled it.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(MireraApplication.SERVER_REDIRECT)
                    .addInterceptor(interceptor)
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    // Adds the JSON content type and the gateway API key to every request
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // header replaces any Content-Type already set, while addHeader
                            // appends, so a request that already carries twanapikey sends it
                            // twice.
                            Request request = chain.request().newBuilder()
                                    .header("Content-Type", "application/json")
                                    .addHeader("twanapikey", "YOUR_API_KEY")
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();

            // Callbacks from enqueued calls are delivered through MireraApplication.MAIN_THREAD.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .callbackExecutor(MireraApplication.MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
