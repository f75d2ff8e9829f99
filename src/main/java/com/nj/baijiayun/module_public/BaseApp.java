/*
 * Application class that sets up app-wide services once in onCreate: the static instance, the
 * router, and a Retrofit built on ApiClient's OkHttp client with an added Authorization
 * interceptor. Repositories reach Retrofit through getInstance().getRetrofit(), and get() hands
 * out the shared PublicApiService as a javax Provider.
 */
package com.nj.baijiayun.module_public;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_public.api.PublicApiService;
import com.nj.baijiayun.module_public.helper.ApiClient;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: starts the router and holds the Retrofit services, which go through ApiClient's
 * client plus the saved token as Authorization.
 */
public class BaseApp extends Application implements Provider<PublicApiService> {
    /**
     * Set in onCreate, which the platform runs before any activity, so getInstance returns null
     * only before that point.
     */
    private static BaseApp instance;
    private Retrofit retrofit;
    private PublicApiService publicApiService;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // ARouter must be initialized before any screen navigates through it.
        ARouter.init(this);
        // ApiClient's client, with its headers, plus the saved token.
        OkHttpClient client = ApiClient.getInstance().getClient().newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().addHeader("Authorization", ApiClient.getAuthToken()).build())).build();
        // Retrofit needs a base URL that ends in "/", so one is appended. The interceptor reads
        // the token on each request, so a token saved after startup is used from then on.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.BASE_URL + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .build();
        publicApiService = retrofit.create(PublicApiService.class);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    @Override
    public PublicApiService get() {
        return publicApiService;
    }
}
