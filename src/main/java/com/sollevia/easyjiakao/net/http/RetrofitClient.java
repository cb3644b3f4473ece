/*
 * Holds one Retrofit instance, created on the first getInstance call by the holder-class idiom,
 * which the JVM initializes thread-safely, and makes the API interfaces through create.
 */
package com.sollevia.easyjiakao.net.http;

import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit客户端
 */
public class RetrofitClient {

    private Retrofit retrofit;

    private RetrofitClient() {
        // The log interceptor is constructed with enabled set to false, so it passes every request
        // straight through. TokenInterceptor, added after it, then adds the query parameters.
        OkHttpClient httpClient = new OkHttpClient
                .Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor(false, "log_net_jk"))
                .addInterceptor(new TokenInterceptor())
                .build();
        // serializeNulls keeps null fields in the JSON that Gson writes, and the date pattern
        // applies to Date fields both when parsing and when writing.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();
        // The base URL is derived from "/API/", so each relative path in the api interfaces, such
        // as "Member.aspx?action=active", resolves under it.
        retrofit = new Retrofit
                .Builder()
                .baseUrl(ImageUrlUtils.getUrl("/API/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    private static class SingletonHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

}
