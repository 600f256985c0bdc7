/*
 * Sends log files to a remote log service as a multipart form part named "log", then deletes each
 * file once the server's reply status accepts it. One eagerly created instance builds a Retrofit
 * WebServiceApi during construction, using FastJson to parse replies into HttpResponse and an
 * OkHttp client with header logging and 60-second timeouts. uploadLogFile runs the request through
 * RxJava on the io scheduler and returns at once. uploadLogFileAsync, despite its name, runs the
 * request on the calling thread. Both report the outcome through OnUploadLogCallback, which may be
 * null.
 */
package com.belveria.sdk.loggerservice.http;

import android.util.Log;

import com.belveria.dbg.common.repository.RestApi;
import com.belveria.sdk.loggerservice.Logger;
import com.belveria.sdk.loggerservice.converter.FastJsonConverterFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * HttpManager
 */
@SuppressWarnings("ALL")
public class HttpManager {

    private static final String TAG = HttpManager.class.getSimpleName();

    /**
     * Created at class load, so the Retrofit client is built the first time HttpManager is
     * touched.
     */
    private static volatile HttpManager sInstance = new HttpManager();

    private static final long CONNECT_TIMEOUT = 60;//60s
    /**
     * Used for both the read and the write timeout.
     */
    private static final long IO_TIMEOUT = 60;//60s

    private WebServiceApi webServiceApi;

    private HttpManager() {
        webServiceApi = provideWebApi();
    }

    private WebServiceApi provideWebApi() {
        // The RxJava2 call adapter is what lets uploadLog return an Observable; the Call-returning
        // method works without it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RestApi.baseUrl("https://log-server.example/api/app-logs/"))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        return retrofit.create(WebServiceApi.class);
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // HEADERS logs request and response lines and headers but not bodies, so uploaded file
        // contents never reach the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        client.addInterceptor(interceptor);
        client.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(IO_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(IO_TIMEOUT, TimeUnit.SECONDS);

        return client.build();
    }

    @SuppressWarnings("unused")
    public static HttpManager getInstance() {
        return sInstance;
    }

    @SuppressWarnings("unused")
    public interface OnUploadLogCallback {
        void onUploadSuccess(String directory, String fileName);

        void onUploadFailed();
    }

    @SuppressWarnings("unused")
    public void uploadLogFile(final File file, final OnUploadLogCallback callback) {
        final String fileName = file.getName();
        String fileKey = "log";//multipart
        // The request body reads the file when the request is written, so the file must still
        // exist at that moment.
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData(fileKey, fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        Observable<HttpResponse<String>> observable = webServiceApi.uploadLog(multipartFile);
        // No observeOn is applied, so both consumers run on an io thread, not on the caller's
        // thread.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HttpResponse<String>>() {
                    @Override
                    public void accept(HttpResponse<String> res) throws Exception {
                        Log.d(TAG, "FileName : " + fileName + " ,res : " + res);
                        // Status 104 and status 0 both count as success and lead to deletion. For
                        // any other status only the log line is written and neither callback
                        // fires.
                        if (res != null && res.status == 104L) {
                            // A failed delete is tried once more, and the outcome is only logged.
                            boolean deleted = file.delete();
                            if (!deleted) {
                                deleted = file.delete();
                            }
                            Log.d(TAG, "Delete File : " + fileName + "   deleted : " + deleted + " status : 104");

                            if (callback != null) {
                                callback.onUploadSuccess(file.getParent(), fileName);
                            }
                        } else if (res != null && res.status == 0L) {
                            boolean deleted = file.delete();
                            if (!deleted) {
                                deleted = file.delete();
                            }
                            Log.d(TAG, "Delete File : " + fileName + "   deleted : " + deleted);

                            if (callback != null) {
                                callback.onUploadSuccess(file.getParent(), fileName);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors, and HTTP replies outside 2xx turned into errors by the
                        // RxJava2 adapter, both arrive here; the file is kept.
                        Log.e(TAG, "FileName : " + fileName + " ,error : " + throwable.getMessage());
                        if (callback != null) {
                            callback.onUploadFailed();
                        }
                    }
                });
    }

    @SuppressWarnings("unused")
    public void uploadLogFileAsync(final File file, final OnUploadLogCallback callback) {
        final String fileName = file.getName();
        String fileKey = "log";//multipart
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData(fileKey, fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        Call<HttpResponse<String>> call = webServiceApi.uploadLogAsync(multipartFile);
        try {
            // execute throws IOException for network failures, which are handled below; other
            // exceptions propagate to the caller.
            Response<HttpResponse<String>> res = call.execute();
            // A reply outside 2xx reports failure without reading the body, and the file is kept.
            if (null == res || !res.isSuccessful()) {
                Logger.e(TAG, "FileName : " + fileName + " ,error : " + (res != null ? res.message() : "response is null"));
                if (callback != null) {
                    callback.onUploadFailed();
                }
                return;
            }
            HttpResponse httpResponse = res.body();
            Logger.log(TAG, "upload File result: " + httpResponse);

            // Only status 0 deletes the file and reports success; any other status keeps the file
            // and reports failure.
            if (null != httpResponse) {
                if ((int) httpResponse.status == 0) {
                    boolean deleted = file.delete();
                    if (!deleted) {
                        deleted = file.delete();
                    }
                    Logger.log(TAG, "Delete File : " + fileName + "   deleted : " + deleted + " status : 0");
                    if (callback != null) {
                        callback.onUploadSuccess(file.getParent(), fileName);
                    }
                } else {
                    if (callback != null) {
                        callback.onUploadFailed();
                    }
                }
            } else {
                // A 2xx response with an empty body confirms nothing: the file is kept and failure
                // reported.
                Logger.e(TAG, "FileName : " + fileName + " ,error : httpResponse is null");
                if (callback != null) {
                    callback.onUploadFailed();
                }
            }
        } catch (IOException e) {
            // The file is left in place, so a later call can send it again.
            e.printStackTrace();
            if (callback != null) {
                callback.onUploadFailed();
            }
        }
    }

}
