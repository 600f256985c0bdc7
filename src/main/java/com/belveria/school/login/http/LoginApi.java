package com.belveria.school.login.http;

import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.school.login.LoginInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 登录接口管理
 */
public interface LoginApi {
    /**
     * 微校 本校 登录
     */
    @POST("backend-campus-order-acc/order/login")
    Observable<HttpResponse<LoginInfo>> deviceLogin(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("campus-order-acc/order/login")
    Observable<HttpResponse<LoginInfo>> deviceLoginHUAWEI(@Body RequestBody body);

    /**
     * 重新登录,如果token过期
     */
    @POST("backend-campus-order-acc/order/login")
    Call<HttpResponse<LoginInfo>> deviceReLogin(@Body RequestBody body);
    /**
     * 华为 重新登录,如果token过期
     */
    @POST("campus-order-acc/order/login")
    Call<HttpResponse<LoginInfo>> deviceReLoginHUAWEI(@Body RequestBody body);

    /**
     * 学生感应考勤 登录
     */
    @POST("acc-campus-attendance/api/opUser/login")
    Observable<HttpResponse<LoginInfo>> stuRecordLogin(@Body RequestBody body);

    /**
     * 学生感应考勤 重新登录,如果token过期
     */
    @POST("acc-campus-attendance/api/opUser/login")
    Call<HttpResponse<LoginInfo>> stuRecordReLogin(@Body RequestBody body);
    /**
     * 网络充值 登录
     */
    @POST("acc-campus-network/api/opUser/login")
    Observable<HttpResponse<LoginInfo>> rechargeLogin(@Body RequestBody body);
    /**
     * 生成卡 登录
     */
    @POST("campus-card-acc/icCard/login")
    Observable<HttpResponse<LoginInfo>> makeCardLogin(@Body RequestBody body);


}
