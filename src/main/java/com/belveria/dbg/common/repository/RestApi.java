package com.belveria.dbg.common.repository;

import android.content.Context;

import com.belveria.dbg.common.repository.converter.FastJsonConverterFactory;
import com.belveria.dbg.common.repository.response.LiveDataHttpCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit clients of the modules: fastjson bodies, RxJava2 and LiveData call adapters.
 */
@Singleton
public class RestApi {

    /**
     * Java system property that replaces scheme, host and port of every server URL, e.g.
     * -Dschool.server=http://127.0.0.1:18080 ; the paths stay. Unset, the URLs stand as given.
     */
    public static final String SERVER_PROPERTY = "school.server";

    /**
     * All three timeouts are in seconds, 30 each.
     */
    private static final long CONNECT_TIME_OUT = 30L;
    private static final long READ_TIME_OUT = 30L;
    private static final long WRITE_TIME_OUT = 30L;

    /**
     * The Context is what the graph supplies; the clients built here do not need it.
     */
    @Inject
    public RestApi(Context context) {
    }

    /**
     * The given URL with scheme, host and port taken from the {@link #SERVER_PROPERTY} setting.
     */
    public static String baseUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server.trim());
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build().toString();
    }

    /**
     * A new Retrofit on its own OkHttpClient whose only interceptor is the given one.
     */
    public Retrofit retrofitNetWithInterceptor(String baseUrl, Interceptor interceptor) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl(baseUrl))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(new LiveDataHttpCallAdapterFactory())
                .client(client)
                .build();
    }
}
