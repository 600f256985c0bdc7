/*
 * Builds Retrofit clients for the login endpoints declared in LoginApi. getInstance returns one
 * eagerly created provider. Each retrofitNet call builds a new Retrofit with FastJson conversion
 * and the RxJava2 and LiveData call adapters. All of them share the single OkHttpClient from
 * setupClient.
 */
package com.belveria.school.login.http;

import android.support.annotation.NonNull;

import com.belveria.dbg.common.BuildConfig;
import com.belveria.dbg.common.repository.RestApi;
import com.belveria.dbg.common.repository.converter.FastJsonConverterFactory;
import com.belveria.dbg.common.repository.response.LiveDataHttpCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 登录相关的网络请求使用
 */

public class LoginApiProvider {

    public static final boolean DEBUG = BuildConfig.KEY_SERVICE_CONFIG == 1;
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    public static volatile LoginApiProvider sInstance = new LoginApiProvider();
    private OkHttpClient mOkHttpClient;
    public static final long CONNECT_TIME_OUT = 30L;
    public static final long READ_TIME_OUT = 30L;
    public static final long WRITE_TIME_OUT = 30L;
    public static final int MAX_POOL_SIZE = 10;

    public static LoginApiProvider getInstance() {
        return sInstance;
    }

    /**
     * A new Retrofit and proxy are built on every call, but the HTTP client underneath is reused,
     * so connection settings stay the same across calls.
     */
    public LoginApi retrofitNet() {

        return new Retrofit.Builder()
                .baseUrl(RestApi.baseUrl("https://school-api.example/api/"))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(new LiveDataHttpCallAdapterFactory())
                .client(setupClient())
                .build().create(LoginApi.class);
    }

    /**
     * The client is created on the first call and returned afterwards, so its interceptor and the
     * 30-second timeouts are fixed from then on. Its LoginInterceptor is built with relogin off,
     * so an expired session on this client is only reported to LoginManager and never retried.
     */
    public OkHttpClient setupClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoginInterceptor(false))
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    @NonNull
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // When DEBUG is set, full request and response bodies are logged; otherwise only the
        // request and response lines are.
        logging.setLevel(DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

}
