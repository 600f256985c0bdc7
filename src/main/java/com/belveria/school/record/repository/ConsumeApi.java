/*
 * Retrofit interface for the school attendance backend: each method POSTs a caller-built
 * RequestBody to a relative path under api/school and wraps the parsed reply in HttpResponse.
 */
package com.belveria.school.record.repository;

import android.arch.lifecycle.LiveData;

import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.school.record.vo.FaceInfo;
import com.belveria.school.record.vo.RecordHttp;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.school.record.vo.RecordList;
import com.belveria.school.record.vo.ShopInfo;
import com.belveria.school.record.vo.Student;
import com.belveria.school.record.vo.StudentHttp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConsumeApi {
    /**
     * Returns an RxJava Observable, as upload does, so the request is only made once the caller
     * subscribes; the other methods return LiveData instead.
     */
    @POST("api/school/student/listCardInfo")
    Observable<HttpResponse<StudentHttp>> listCardInfo(@Body RequestBody requestBody);

    /**
     * Serves both FaceRepository.faceQuery and faceQueryByStuId; their bodies differ only in
     * whether stuId is present.
     */
    @POST("api/school/attendance/faceQuery")
    LiveData<HttpResponse<FaceInfo>> faceQuery(@Body RequestBody requestBody);

    @POST("api/school/attendance/faceBind")
    LiveData<HttpResponse<FaceInfo>> faceBind(@Body RequestBody requestBody);

    @POST("api/school/attendance/report")
    Observable<HttpResponse<RecordHttp>> upload(@Body RequestBody requestBody);

    @POST("api/school/attendance/getAccountInfo")
    LiveData<HttpResponse<ShopInfo>> getAccountInfo(@Body RequestBody requestBody);

    @POST("api/school/attendance/updatePwd")
    LiveData<HttpResponse<RecordInfo>> updatePwd(@Body RequestBody requestBody);

    @POST("api/school/attendance/list")
    LiveData<HttpResponse<RecordList>> recordList(@Body RequestBody requestBody);

    @POST("api/school/student/detail")
    LiveData<HttpResponse<Student>> studentDetail(@Body RequestBody requestBody);
}
