package com.nj.baijiayun.module_public;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_public.api.PublicApiService;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.ApiClient;

import net.common.http.headers.HeaderStore;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: starts the router and holds the Retrofit services, which send the same headers
 * as ApiClient plus the saved token as Authorization.
 */
public class BaseApp extends Application implements Provider<PublicApiService> {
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
        ARouter.init(this);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            for (Map.Entry<String, String> header : HeaderStore.getInstance().headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            builder.addHeader("Content-Encoding", "gzip");
            builder.addHeader("systemSource", "app");
            builder.addHeader("platform", "sampleplatform");
            builder.addHeader("company_name", "samplecorp");
            builder.addHeader("Authorization", AccountManager.getInstance().getToken());
            return chain.proceed(builder.build());
        }).build();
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
