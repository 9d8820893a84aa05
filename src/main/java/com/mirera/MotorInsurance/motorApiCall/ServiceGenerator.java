package com.mirera.MotorInsurance.motorApiCall;

import com.mirera.BuildConfig;
import com.mirera.MireraApplication;
import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the motor JSON gateway API (ApiInterface) and wraps enqueued calls so results reach a
 * caller's callback. The motor, OTP, payment, report and renewal services sit under different
 * gateway prefixes, hence one factory method each; every path in ApiInterface is relative to them.
 */
public class ServiceGenerator {

    /**
     * Every base URL must end in "/", or Retrofit rejects it.
     */
    private static final String BASE_URL = "https://gateway.example:5556/gateway/";
    private static final String BASE_URL_OTP = BASE_URL;
    private static final String BASE_URL_PAY = BASE_URL;
    private static final String BASE_URL_REPORT = BASE_URL;
    private static final String BASE_URL_RENEWAL = BASE_URL;

    private static final String headerKey = "twanapikey";
    private static final String headerValue = "YOUR_API_KEY";

    ServiceGeneratorInterfaceWithFailure callbackWithFailure;
    Context context;

    public interface ServiceGeneratorInterfaceWithFailure {
        public void OnSuccess(Response<JsonObject> response);

        public void OnFailure(Throwable e);
    }

    public ServiceGenerator() {

    }

    /**
     * A plain method, not a constructor; call it on an instance made with new ServiceGenerator().
     * A null call returns at once and no callback ever fires. OnSuccess is called for any HTTP
     * status, so a non-2xx reply reaches it with a null body.
     */
    public void ServiceGeneratorWithFailure(final Activity context, ServiceGeneratorInterfaceWithFailure callback, Call<JsonObject> call) {
        this.callbackWithFailure = callback;
        this.context = context;
        if (call == null) return;
        // Retrofit on Android delivers both callbacks on the main thread.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    callbackWithFailure.OnSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackWithFailure.OnFailure(e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Receives I/O errors and body-conversion errors.
                callbackWithFailure.OnFailure(t);
            }
        });
    }

    /**
     * The motor services (TawnMotorAPI/...).
     */
    public static ApiInterface CreateAPi(Context context) {
        return createApi(BASE_URL);
    }

    /**
     * The OTP services (TawnAdapterOTP...).
     */
    public static ApiInterface CreateAPiOTP(Context context) {
        return createApi(BASE_URL_OTP);
    }

    /**
     * The Sadad payment service (TawnSadadPayment...).
     */
    public static ApiInterface CreateAPiPay(Context context) {
        return createApi(BASE_URL_PAY);
    }

    /**
     * The medical malpractice reports (TawnMedicalMalpractice/.../getReports).
     */
    public static ApiInterface CreateAPiReport(Context context) {
        return createApi(BASE_URL_REPORT);
    }

    /**
     * The medical malpractice renewal quotation (TawnMedicalMalpractice/.../renewalQuotation).
     */
    public static ApiInterface CreateAPiRenewal(Context context) {
        return createApi(BASE_URL_RENEWAL);
    }

    /**
     * Each call builds a new client and Retrofit instance; nothing is cached or shared.
     */
    private static ApiInterface createApi(String baseUrl) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(MireraApplication.SERVER_REDIRECT)
                .addInterceptor(interceptor)
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                // Adds the JSON content type and the gateway API key to every request
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .header("Content-Type", "application/json")
                                .addHeader(headerKey, headerValue)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(MireraApplication.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiInterface.class);
    }
}
