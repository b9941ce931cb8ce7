/*
 * Builds and caches Retrofit instances, one per backend, and hands out service proxies created
 * from them. Each getter creates its instance on the first call and returns the cached one
 * afterwards. Every instance shares a single OkHttpClient, so its timeouts and interceptor apply
 * to all backends. Base URLs come from JVM system properties, read only when an instance is first
 * built, so a property set later does not affect the cached instance.
 */
package com.jalsavan.tikbitz.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitProvider {
    private static Retrofit retrofit;
    private static Retrofit adRetrofit;
    private static Retrofit retrofitTheme;
    private static Retrofit retrofitConsent;
    private static OkHttpClient okHttpClient;
    /**
     * BODY level records request and response lines, headers and bodies, and hands each line to
     * the logger above, whose log method does nothing.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger()
    {
        public void log(String message) {

        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);


    private static OkHttpClient getHttpClient() {
        if (okHttpClient == null) {

            // 60-second connect and read timeouts; the write timeout keeps OkHttp's default.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();


        }
        return okHttpClient;
    }

    private static Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        } else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("tikbitz.adsApi", "http://ads-api.example/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return retrofit;
        }

    }

    private static Retrofit getAdRetrofit() {
        if (adRetrofit != null) {
            return adRetrofit;
        } else {
            // The base URL comes from the tikbitz.adsApi system property, with a default in code;
            // Gson parses JSON bodies and the RxJava 2 adapter lets ApiInterface methods return
            // Observable.
            adRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("tikbitz.adsApi", "http://ads-api.example/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return adRetrofit;
        }

    }


    private static Retrofit getThemeRetrofit() {
        if (retrofitTheme != null) {
            return retrofitTheme;
        } else {
            // Same client and converters as the ad instance, but the base URL comes from
            // tikbitz.themesApi; DownloadAssetService builds its ApiInterface from this instance.
            retrofitTheme = new Retrofit.Builder()
                    .baseUrl(System.getProperty("tikbitz.themesApi", "https://themes-api.example"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return retrofitTheme;
        }

    }

    private static Retrofit getRetrofitForConsent() {
        if (retrofitConsent != null) {
            return retrofitConsent;
        } else {
            // Consent endpoints take their base URL from the tikbitz.consentApi property.
            retrofitConsent = new Retrofit.Builder()
                    .baseUrl(System.getProperty("tikbitz.consentApi", "http://consent-api.example:8081/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return retrofitConsent;
        }

    }


    /**
     * Each call creates a new proxy from the cached instance, so its requests go to the host of
     * that instance's base URL.
     */
    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }

    public static <S> S createThemeService(Class<S> serviceClass) {
        return getThemeRetrofit().create(serviceClass);
    }


    public static <S> S createConsentService(Class<S> serviceClass) {
        return getRetrofitForConsent().create(serviceClass);
    }
}
