package com.mirera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mirera.configuration.AppPreferences;
import com.mirera.utils.RequestInterceptor;
import com.mirera.utils.RequestInterceptorForJson;
import com.mirera.utils.xml.RemoveAnnotationClassAttributes;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Type;
import org.simpleframework.xml.strategy.Visitor;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeMap;
import org.simpleframework.xml.stream.OutputNode;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * The application: its language and the Retrofit clients of the insurer's services.
 */
public class MireraApplication extends Application {

    /** The SOAP services (pre-login, post-login, OTP) of the insurer. */
    public static final String BASE_URL = "https://webapis.insurer.example:5556/ws/";

    /**
     * The setting that sends every request of the app's HTTP clients to another server: a base
     * address such as http://127.0.0.1:8080 in this system property. Unset, requests go to the
     * hosts as written.
     */
    public static final String SERVER_SETTING = "mirera.server";

    /** Moves each request to the SERVER_SETTING address when it is set; the path stays. */
    public static final Interceptor SERVER_REDIRECT = chain -> {
        String server = System.getProperty(SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            return chain.proceed(chain.request());
        }
        HttpUrl target = HttpUrl.get(server);
        HttpUrl url = chain.request().url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    };

    /** Retrofit's callbacks run on the main thread, as Retrofit does on its own on a device. */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private static MireraApplication instance;

    private Retrofit retrofit;

    public static MireraApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        createRetrofit();
    }

    /**
     * Stores the language ("en_US" or "ar") and applies its locale to the context's and the
     * application's resources, and an activity's layout direction, so the screens created
     * afterwards use it.
     */
    public static void updateLanguage(Context context, String lang) {
        AppPreferences.INSTANCE.saveToPrefs("settings.language", lang);
        String[] parts = lang.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Locale.setDefault(locale);
        applyLocale(context.getResources(), locale);
        if (instance != null && instance != context) {
            applyLocale(instance.getResources(), locale);
        }
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setLayoutDirection(
                    TextUtils.getLayoutDirectionFromLocale(locale));
        }
    }

    private static void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Builds the SOAP client again, e.g. after a logout.
     */
    public Retrofit createRetrofit() {
        retrofit = createRetrofit(BASE_URL);
        return retrofit;
    }

    /**
     * A SOAP (XML) client at baseUrl. The class attributes that simple-xml would write for the
     * operation elements are left out of the requests.
     */
    public Retrofit createRetrofit(String baseUrl) {
        Persister persister = new Persister(new RemoveAnnotationClassAttributes(new Visitor() {
            @Override
            public void read(Type type, NodeMap<InputNode> node) {
            }

            @Override
            public void write(Type type, NodeMap<OutputNode> node) {
                node.remove("class");
            }
        }));
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient(new RequestInterceptor()))
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(SimpleXmlConverterFactory.create(persister))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * A JSON client at baseUrl (telemedicine, segments, e-cards, benefits).
     */
    public Retrofit createRetrofitJsonType(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient(new RequestInterceptorForJson()))
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private OkHttpClient createClient(Interceptor headers) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .addInterceptor(SERVER_REDIRECT)
                .addInterceptor(headers)
                .addInterceptor(logging)
                .connectTimeout(2L, TimeUnit.MINUTES)
                .writeTimeout(2L, TimeUnit.MINUTES)
                .readTimeout(2L, TimeUnit.MINUTES)
                .build();
    }
}
