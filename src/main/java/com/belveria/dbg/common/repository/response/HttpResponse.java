/*
 * Turns the outcome of a network call into one object with payload, message and numeric status,
 * whether the call returned an HTTP response or threw. The Response constructor copies the HTTP
 * code and takes the message from the error body or the reason phrase, or from a fixed resource
 * string for a 500. The Throwable constructor maps exception types to status codes and localized
 * messages, and also records the code in throwId. Callers test status through isSuccessful and
 * isMutileCard, and throwId through isHttpException.
 */
package com.belveria.dbg.common.repository.response;

import com.alibaba.fastjson.JSONException;
import com.belveria.dbg.common.BaseApplication;
import com.belveria.dbg.common.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class HttpResponse<T> {

  public T data;

  public String info;

  public int status;

  /**
   * Only the Throwable constructor sets this, to the same value as status; it stays 0 after the
   * other constructors.
   */
  public int throwId;

  static class ERROR {
    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 */
    public static final int NETWORD_ERROR = 1002;

    public static final int HTTP_ERROR = 1003;

    public static final int UNKNOW_HOST_ERROR = 1006;

    public static final int SSL_ERROR = 1005;
  }

  public HttpResponse() {
  }

  public HttpResponse(Response response) {
    this.status = response.code();
    // A 500 gets a fixed resource message, and the error body is not read.
    if (response.code() == 500) {
      this.info = getString(R.string.common_service_error);
      return;
    }

    String errorBodyStr = null;
    if (response.errorBody() != null) {
      try {
        errorBodyStr = response.errorBody().string();
      }
      catch (IOException e) {
        Timber.e(e, "error while parsing response");
      }
    }
    // A missing or blank body falls back to the reason phrase; for example, a 404 whose body is
    // only spaces takes info from response.message().
    this.info = errorBodyStr == null || errorBodyStr.trim().length() == 0 ? response.message() : errorBodyStr;
  }

  public HttpResponse(Throwable e) {
    // Each branch below overwrites this default; an HttpException keeps its own HTTP code, so for
    // a 404 both status and throwId end up as 404.
    this.status = 500;

    this.data = null;
    if (e instanceof HttpException) {
      //请求失败
      this.status = ((HttpException) e).code();
      this.info = getString(R.string.common_http_exception);
    }
    else if (e instanceof UnknownHostException) {
      status = ERROR.UNKNOW_HOST_ERROR;
      info = getString(R.string.common_http_exception);
    }
    else if (e instanceof SocketTimeoutException) {
      status = ERROR.NETWORD_ERROR;
      info = getString(R.string.common_socket_timeout_exception);
    }
    else if (e instanceof ConnectException) {
      status = ERROR.NETWORD_ERROR;
      info = getString(R.string.common_http_exception);
    }
    else if (e instanceof SSLHandshakeException) {
      status = ERROR.SSL_ERROR;
      info = getString(R.string.common_device_time_error);
    }
    else if (e instanceof JSONException) {
      status = ERROR.PARSE_ERROR;
      info = getString(R.string.common_data_error);
    }
    else {
      status = ERROR.UNKNOWN;
      info = getString(R.string.common_other_error);
    }

    this.throwId = status;
  }

  private String getString(int id) {
    return BaseApplication.getInstance().getResources().getString(id);
  }

  public boolean isSuccessful() {
    return status == 0;
  }

  public boolean isMutileCard() {
    return status == 100;
  }

  /**
   * 请求失败，包含数据
   */
  public boolean isHttpException() {
    return throwId != 0;
  }

  @Override
  public String toString() {
    return "HttpResponse{" +
        "info='" + info + '\'' +
        ", data=" + data +
        ", status=" + status +
        '}';
  }
}
