/*
 * Declares a GET request to /users whose result, a list of strings wrapped in HttpResponse, is
 * exposed as LiveData.
 */
package com.belveria.dbg.common.repository.web;

import android.arch.lifecycle.LiveData;

import com.belveria.dbg.common.repository.response.HttpResponse;

import java.util.List;

import retrofit2.http.GET;

public interface WebServiceApi {

    @GET("/users")
    LiveData<HttpResponse<List<String>>> getUsers();
}
