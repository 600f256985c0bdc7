/*
 * Rewrites each outgoing request and checks each response for an expired session. For paths ending
 * in login, it encrypts the password, adds the device serial number and a lang header, and sends
 * the rebuilt JSON as a POST. Other requests get a signature when a token exists and the body is
 * JSON, plus token, version and lang headers. After the call, isLoginExpire reads the status field
 * of the buffered body. On an expiry code for a non-login path, the interceptor either fetches a
 * new token and retries once, or tells LoginManager the login has expired.
 */
package com.belveria.school.login.http;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belveria.dbg.common.util.AppLog;
import com.belveria.dbg.common.util.SdkTools;
import com.belveria.school.login.LoginManager;
import com.belveria.school.login.util.SignUtil;
import com.belveria.sdk.loggerservice.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 *登录网络拦截器
 */

public class LoginInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = "LoginInterceptor";
    /**
     * When true, an expiry of kind 1 on a non-login request is renewed through LoginManager and
     * the request is resent. When false, every expiry is only reported.
     */
    private boolean mIsReLogin;

    public LoginInterceptor(boolean isReLogin) {
        mIsReLogin = isReLogin;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        AppLog.d(TAG, "intercept");
        Request original = chain.request();
        HttpUrl url = original.url();
        RequestBody requestBody = original.body();

        Request.Builder builder = original.newBuilder();

        Request request;
        // Any path ending in login takes this branch, for example
        // backend-campus-order-acc/order/login or acc-campus-attendance/api/opUser/login. Its JSON
        // body is parsed and rebuilt.
        if (url.encodedPath().endsWith("login")) {
            JSONObject body = JSON.parseObject(requestBodyToString(requestBody));
            String pwd = body.getString("password");
            // The current millisecond time is put before the plain password ahead of RSA
            // encryption. At time 1000 with password abc, the string 1000abc is encrypted, so the
            // ciphertext changes on every login.
            String encryptedPwd = SignUtil.rsaEncrypt(System.currentTimeMillis() + pwd);
            body.put("password", encryptedPwd);
            body.put("deviceSn", SdkTools.getSN());
            builder.addHeader("lang", getCurrentLanguage());
            RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
            Logger.log(TAG, "startLogin:" + body);
            // The rebuilt body is always sent as a POST, whatever the method of the original
            // request.
            request = builder.post(newBody).build();
            AppLog.d(TAG, "head: " + request.headers().toString());
            Logger.log(TAG, "request url: " + request.url());
        } else {
            //签名
            if (needSign(requestBody)) {
                JSONObject body = signContent(requestBody);
                RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
                AppLog.d(TAG, "request params : " + body);
                builder.post(newBody);
            }

            // Before login no token is stored, so such requests carry no token header and, through
            // needSign, no signature.
            String token = LoginManager.getInstance().getToken();
            if (token != null) {
                builder.addHeader("token", token);
            }
            builder.addHeader("version", "v1.0");
            builder.addHeader("lang", getCurrentLanguage());
            request = builder.build();
            // The token is removed only from a copy of the headers used for logging; the request
            // that is sent keeps it.
            AppLog.i(TAG, request.url() + " : request headers:" + request.headers().newBuilder().removeAll("token").build());
            // A request without a body logs an empty string here, because requestBodyToString maps
            // null to "".
            AppLog.i(TAG, "request body :" + requestBodyToString(request.body()));
            Logger.log(TAG, "request url: " + request.url());
        }

        Response response = chain.proceed(request);
        //验证token
        int status = isLoginExpire(response);
        // Login responses are never checked for expiry. For any other path, both 1 and 2 count as
        // expired.
        if (!url.encodedPath().endsWith("login") && status != 0) {
            Logger.log(TAG, "登录过期");
            // Renewal needs three things: the interceptor was built for relogin, the status is 1
            // and not 2, and LoginManager holds a stored login body. Any other expired case goes
            // straight to onLoginExpire.
            if (mIsReLogin && status != 2 && LoginManager.getInstance().hasLoginBody()) {
                Logger.log(TAG, "重新登陆：" + request.url());
                String newToken = LoginManager.getInstance().getTokenFromServer();
                // When renewal yields no token, expiry is reported and the first response is
                // returned as it is.
                if (TextUtils.isEmpty(newToken)) {
                    LoginManager.getInstance().onLoginExpire();
                    return response;
                }
                Request.Builder retryBuilder = request.newBuilder();
                //重新签名
                if (needSign(requestBody)) {
                    JSONObject body = signContent(requestBody);
                    RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
                    AppLog.d(TAG, "重新request params : " + body);
                    retryBuilder.post(newBody);
                }
                // This is always true here, since an empty token returned above. The old token
                // header is replaced rather than sent twice.
                if (!TextUtils.isEmpty(newToken)) {
                    request = retryBuilder.removeHeader("token")
                            .addHeader("token", newToken).build();
                }
                // The retry's response is returned without another expiry check, so each request
                // is renewed at most once. The first response is closed before it.
                response.close();
                return chain.proceed(request);
            } else {
                LoginManager.getInstance().onLoginExpire();
            }
        }

        return response;
    }

    /**
     * Returns only the language code, except for Chinese, where the country is added. Chinese with
     * CN gives zh_CN; English with US gives en.
     */
    private String getCurrentLanguage() {
        StringBuilder builder = new StringBuilder();
        Locale locale = getSystemLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        builder.append(language);
        if ("zh".equals(language) && !TextUtils.isEmpty(country)) {
            builder.append("_");
            builder.append(country);
        }
        return builder.toString();
    }

    public Locale getSystemLocale() {
        // From API 24 on, the first entry of the user's locale list is used; before that, the
        // default locale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
    }

    /**
     * Every top-level field is copied as a string into params. deviceSn, nonce and timestamp are
     * then added to both params and body, and params are signed with the session key. The
     * signature is added only to body, so it is not part of the signed data.
     */
    private JSONObject signContent(RequestBody requestBody) throws IOException {
        JSONObject body = JSON.parseObject(requestBodyToString(requestBody));
        Set<String> keys = body.keySet();
        Map<String, String> params = new HashMap<>();

        for (String key : keys) {
            params.put(key, body.getString(key));
        }

        String nonce = SignUtil.createRandom();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("deviceSn", SdkTools.getSN());
        params.put("nonce", nonce);
        params.put("timestamp", timeStamp);
        body.put("nonce", nonce);
        body.put("timestamp", timeStamp);
        body.put("deviceSn", SdkTools.getSN());
        String sign = SignUtil.getSign(params, LoginManager.getInstance().getSessionKey());
        body.put("signature", sign);

        return body;
    }

    /**
     * 0: 未过期; 1: 过期 (401/206); 2: 过期且不重新登录 (414/400)
     */
    private int isLoginExpire(Response response) {
        try {
            ResponseBody responseBody = response.body();
            if (responseBody == null) return 0;

            BufferedSource source = responseBody.source();
            // The whole body is buffered so the status can be read from a clone without consuming
            // the stream; the caller still gets the full body.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException ignored) {
                    // A charset the platform cannot decode is treated as not expired.
                    return 0;
                }
            }

            if (!isPlaintext(buffer)) {
                AppLog.i(TAG, "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                return 0;
            }

            // Non-2xx responses and bodies with zero length are treated as not expired. Expiry is
            // taken only from the JSON status field of a successful response.
            if (!response.isSuccessful() || responseBody.contentLength() == 0 || charset == null) {
                return 0;
            }

            String json = buffer.clone().readString(charset);
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null)
                return 0;

            Integer status = jsonObject.getInteger("status");
            if (status == null)
                return 0;
            // STATUS_EXPIRE or STATUS_EXIT maps to 1, STATUS_STOLEN or STATUS_PWD_ERROR maps to 2,
            // and any other status maps to 0.
            if (status != LoginManager.STATUS_EXPIRE && status != LoginManager.STATUS_EXIT) {
                if (status == LoginManager.STATUS_STOLEN || status == LoginManager.STATUS_PWD_ERROR) {
                    return 2;
                }
                return 0;
            } else {
                return 1;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException while buffering the body also counts as not expired.
        return 0;
    }

    /**
     * A body is signed only when a token exists and the body's content type contains
     * application/json. For example, application/json; charset=utf-8 passes, while a form or
     * multipart body does not.
     */
    private boolean needSign(RequestBody requestBody) {

        //判断是否登录
        if (LoginManager.getInstance().getToken() == null) {
            return false;
        }

        if (null == requestBody) {
            return false;
        }

        MediaType mediaType = requestBody.contentType();
        if (mediaType == null) {
            return false;
        }
        AppLog.d(TAG, "content Type : " + mediaType.toString());
        if (mediaType.toString().contains("application/json")) {
            return true;
        }

        return false;
    }

    /**
     * Writes the body into a new buffer and decodes it as UTF-8; a null body gives an empty
     * string.
     */
    private String requestBodyToString(@Nullable RequestBody requestBody) throws IOException {

        if (requestBody == null) return "";

        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);

        return buffer.readUtf8();
    }

    /**
     * Decodes at most 16 code points from the first 64 bytes. Any control character that is not
     * whitespace marks the body as binary, and so does an EOFException while decoding.
     */
    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
