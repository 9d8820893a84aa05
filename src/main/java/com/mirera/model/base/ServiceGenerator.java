/*
 * Builds the Retrofit client for the JSON gateway and runs enqueued calls, handing each result to
 * a caller's callback. CreateAPi assembles an OkHttp client with a chain of interceptors and long
 * timeouts and returns the NetworkRequestInterface proxy. Callers pass a Call from that proxy
 * either to the three-argument constructor, which reports only responses, or to
 * ServiceGeneratorWithFailure on a no-argument instance, which also reports failures. Replies are
 * delivered through the MAIN_THREAD executor.
 */
package com.mirera.model.base;

import com.mirera.BuildConfig;
import com.mirera.MireraApplication;
import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.mirera.model.base.interfaces.NetworkRequestInterface;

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

public class ServiceGenerator {


    /**
     * Retrofit needs a base URL ending in a slash; relative paths in NetworkRequestInterface
     * resolve under it.
     */
    private static final String BASE_URL = "https://gateway.example:5556/gateway/";

     /**
      * Header name and value that the network interceptor attaches to every outgoing request.
      */
     private static final String headerKey = "twanapikey";
    private static final String headerValue = "YOUR_API_KEY";
     /**
      * The anonymous callback reads this field only when the reply arrives, so reusing one
      * instance for a second request sends the first request's reply to the newer callback.
      */
     ServiceGeneratorInterfaceWithFailure callbackWithFailure;
    ServiceGeneratorInterface callback;
    Context context;

    public interface ServiceGeneratorInterface {
        public void OnSuccess(Response<JsonObject> response);
    }
    public interface ServiceGeneratorInterfaceWithFailure
    {
        public void OnSuccess(Response<JsonObject> response);

        public void OnFailure(Throwable e);
    }

    public ServiceGenerator() {

    }
    /**
     * Public static mutable strings shared by all instances; nothing in this class reads or writes
     * them.
     */
    public static String userids = "";
    public static String Tokens = "";
    /**
     * Enqueues call; I/O and conversion failures from Retrofit reach OnFailure through onFailure.
     * With a null call the fields are still stored, but no callback ever fires.
     */
    public void ServiceGeneratorWithFailure(final Activity context, ServiceGeneratorInterfaceWithFailure callback, Call<JsonObject> call)
    {
        this.callbackWithFailure = callback;
        this.context = context;
        if (call == null)return;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // onResponse fires for any HTTP status, so OnSuccess must check
                    // response.isSuccessful(). Exceptions from OnSuccess are printed and passed to
                    // OnFailure.
                    callbackWithFailure.OnSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackWithFailure.OnFailure(e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callbackWithFailure.OnFailure(t);
            }
        });
    }

    /**
     * Enqueues call at once and forwards every HTTP reply, error statuses included, to
     * PassResponce. Transport failures and exceptions thrown by the callback are only printed, so
     * the caller never hears of them; a null call sends nothing.
     */
    public ServiceGenerator(Activity context, ServiceGeneratorInterface callback, Call<JsonObject> call) {

        this.callback = callback;
        this.context = context;
         if (call == null)return;

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {

                    PassResponce(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Public, so it can be called directly; it throws a NullPointerException on an instance made
     * without a callback, such as one from the no-argument constructor.
     */
    public void PassResponce(Response<JsonObject> response) {
        callback.OnSuccess(response);

    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call, so separately created APIs share no
     * connection pool. Application interceptors run in the order added: SERVER_REDIRECT, then
     * logging, then the copy step.
     */
    public static NetworkRequestInterface CreateAPi() {

        // Added first as an application interceptor, so in debug builds it logs bodies but not the headers the
        // network interceptor adds later.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Connect and read each wait up to 5 minutes, so a stalled reply becomes a failure only
        // after 300 seconds; no write timeout is set, leaving OkHttp's default.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(MireraApplication.SERVER_REDIRECT)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        // Rebuilds the request with the same method and body; newBuilder also
                        // keeps the URL and headers, so the request passed on matches the
                        // original.
                        Request original = chain.request();
                        Request request = original.newBuilder()
                                .method(original.method(), original.body())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                // Adds the JSON content type and the gateway API key to every request
                .addNetworkInterceptor(new Interceptor() {
                    // Runs on every network attempt, including redirects and retries. header replaces
                    // any Content-Type already present; addHeader appends, so an API key header
                    // already present stays alongside this one.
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

        // MAIN_THREAD is the callback executor, so onResponse and onFailure above, and with them
        // the callers' callbacks, run on it; Gson turns response bodies into JsonObject.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(httpClient)
                .callbackExecutor(MireraApplication.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(NetworkRequestInterface.class);

    }



}
