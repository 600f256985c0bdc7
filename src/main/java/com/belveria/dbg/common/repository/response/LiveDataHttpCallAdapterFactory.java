/*
 * Lets Retrofit service methods return LiveData. get checks the declared return type and hands
 * back an adapter that wraps each Call in a LiveData, which starts the request lazily. The adapter
 * tells Retrofit to parse the body as the HttpResponse type itself. Each callback posts its result
 * with postValue, so observers receive it on the main thread whichever thread Retrofit calls back
 * on.
 */
package com.belveria.dbg.common.repository.response;

import android.arch.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts service methods returning LiveData&lt;HttpResponse&lt;T&gt;&gt;. The request is sent once, when
 * the LiveData first gets an active observer. It then holds the parsed body on a 2xx reply,
 * new HttpResponse(response) on any other reply and new HttpResponse(throwable) when the call
 * fails.
 */
public class LiveDataHttpCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory cannot handle the type, so it tries the other
        // registered factories, such as the RxJava2 one.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // A raw LiveData carries no body type, so it is rejected with an exception when Retrofit
        // builds the service method rather than on each call.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData must be parameterized as LiveData<HttpResponse<T>>");
        }
        // For LiveData<HttpResponse<User>> this is HttpResponse<User>, and the converter parses
        // the body into that type.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(responseType) != HttpResponse.class) {
            throw new IllegalArgumentException("LiveData type must be HttpResponse");
        }
        return new LiveDataHttpCallAdapter<>(responseType);
    }

    private static class LiveDataHttpCallAdapter<R> implements CallAdapter<HttpResponse<R>, LiveData<HttpResponse<R>>> {
        private final Type responseType;

        LiveDataHttpCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<HttpResponse<R>> adapt(final Call<HttpResponse<R>> call) {
            return new LiveData<HttpResponse<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    // compareAndSet lets the request go out only on the first activation. Later
                    // observers, or a return to active after going inactive, only see the value
                    // already posted. A Call can be enqueued just once.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<HttpResponse<R>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<R>> call, Response<HttpResponse<R>> response) {
                                // isSuccessful means a 2xx code, and the parsed body is posted as
                                // it is, null included (e.g. on a 204 reply).
                                if (response.isSuccessful()) {
                                    postValue(response.body());
                                } else {
                                    postValue(new HttpResponse<R>(response));
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<R>> call, Throwable throwable) {
                                // Retrofit reports network errors and body conversion errors here.
                                postValue(new HttpResponse<R>(throwable));
                            }
                        });
                    }
                }
            };
        }
    }
}
