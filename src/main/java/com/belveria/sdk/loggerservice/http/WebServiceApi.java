/*
 * Declares the same multipart POST upload endpoint twice, once as an RxJava Observable for
 * asynchronous use and once as a Retrofit Call for blocking execute. Each sends one part and
 * expects an HttpResponse.
 */
package com.belveria.sdk.loggerservice.http;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * WebServiceApi
 */
public interface WebServiceApi {

    @Multipart
    @POST("api/deviceLog/upload")
    Observable<HttpResponse<String>> uploadLog(@Part MultipartBody.Part log);

    @Multipart
    @POST("api/deviceLog/upload")
    Call<HttpResponse<String>> uploadLogAsync(@Part MultipartBody.Part log);

}
