/*
 * Keeps the single login session for the process. At startup it restores the saved LoginInfo from
 * the "login" SharedPreferences file, and it runs the login calls through LoginApi. The latest
 * HttpResponse is held both in the volatile mLoginInfo field, which the getters read, and in
 * mLoginInfoLiveData, which LoginManager maps for observers. Every login path stores the account,
 * the transformed password and the type for later token renewal. Success is written back through
 * onLoginSuccess, expiry blanks the token, and logout clears everything.
 */
package com.belveria.school.login;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belveria.dbg.common.BaseApplication;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.school.login.http.LoginApi;
import com.belveria.school.login.http.LoginApiProvider;
import com.belveria.school.login.util.SignUtil;
import com.belveria.sdk.loggerservice.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

final class LoginRepo {
    private static final String TAG = "LoginRepo";

    /**
     * Built eagerly at class load. The constructor's init may call setValue, which LiveData allows
     * only on the main thread.
     */
    private static volatile LoginRepo sInstance = new LoginRepo();

    /**
     * Written from the main thread by doLogin, from the caller's thread by getTokenFromServer and
     * from the disk executor by onExitLogin, hence volatile.
     */
    private volatile HttpResponse<LoginInfo> mLoginInfo;

    public MutableLiveData<HttpResponse<LoginInfo>> mLoginInfoLiveData = new MutableLiveData<>();

    private LoginApi mApi;
    private SharedPreferences dataLocal;

    private static final String LOCAL_NAME = "login";
    private static final String KEY_LOGIN = "key_login";
    private static final String KEY_USER = "key_user";
    private static final String KEY_PWD = "key_pwd";
    private static final String KEY_TYPE = "key_type";

    /**
     * Login types persisted under KEY_TYPE. Zero is left to mean no saved login, which
     * LoginManager.hasLoginBody relies on.
     */
    private static final int TYPE_LOGIN_MAKE_CARD = 1;
    private static final int TYPE_LOGIN_RECHARGE = 2;
    private static final int TYPE_LOGIN_CONSUME = 3;
    private static final int TYPE_LOGIN_STU_RECORD = 4;

    private LoginRepo() {
        this.mApi = LoginApiProvider.getInstance().retrofitNet();
        this.dataLocal = BaseApplication.getInstance().getSharedPreferences(LOCAL_NAME, Context.MODE_PRIVATE);
        init();
    }

    public static LoginRepo getInstance() {
        return sInstance;
    }

    private void init() {
        // 加载默认登录信息
        String login = dataLocal.getString(KEY_LOGIN, null);
        // An empty string, as written by onExitLogin, counts the same as no saved login.
        if (TextUtils.isEmpty(login))
            return;

        LoginInfo loginInfo = JSON.parseObject(login, LoginInfo.class);
        if (loginInfo == null)
            return;

        // A saved record without both token and sessionKey, as left by onLoginExpire, is restored
        // as STATUS_NOT_LOGIN.
        if (TextUtils.isEmpty(loginInfo.token) || TextUtils.isEmpty(loginInfo.sessionKey))
            loginInfo.status = LoginInfo.STATUS_NOT_LOGIN;

        HttpResponse<LoginInfo> result = new HttpResponse<>();
        result.status = 0;
        result.data = loginInfo;
        this.mLoginInfo = result;
        mLoginInfoLiveData.setValue(result);
    }

    public boolean hasLogin() {
        // Read once: a logout on the disk thread may clear the session meanwhile.
        HttpResponse<LoginInfo> loginRes = mLoginInfo;
        return loginRes != null
                && loginRes.data != null
                && !TextUtils.isEmpty(loginRes.data.token)
                && !TextUtils.isEmpty(loginRes.data.sessionKey);
    }

    public String getSessionKey() {
        HttpResponse<LoginInfo> loginRes = mLoginInfo;
        if (loginRes != null && loginRes.data != null)
            return loginRes.data.sessionKey;
        return null;
    }

    public String getToken() {
        HttpResponse<LoginInfo> loginRes = mLoginInfo;
        if (loginRes != null && loginRes.data != null)
            return loginRes.data.token;
        return null;
    }

    public void onLoginSuccess(LoginInfo loginInfo) {
        dataLocal.edit().putString(KEY_LOGIN, JSON.toJSONString(loginInfo)).apply();
    }

    public void onLoginExpire() {
        // 当前有登录才需要处理 登录过期问题
        HttpResponse<LoginInfo> loginRes = mLoginInfo;
        LoginInfo loginInfo = null;
        if (loginRes != null && loginRes.status == 0) {
            loginInfo = loginRes.data;
        }

        // 登录过期处理，将token置空
        if (loginInfo != null) {
            // The fields are cleared on the shared object itself, so mLoginInfo now fails hasLogin
            // and getToken returns null.
            loginInfo.token = null;
            loginInfo.sessionKey = null;
        }
        // 空则不处理
        String saveVlue = null;
        if (loginInfo != null)
            saveVlue = JSON.toJSONString(loginInfo);
        // When there was no session the value is null, which SharedPreferences treats as removing
        // the key.
        dataLocal.edit().putString(KEY_LOGIN, saveVlue).apply();

        if (loginInfo != null) {
            // The status is set after saving, so the stored copy keeps its old status while
            // observers see STATUS_LOGIN_EXPIRE. The posted value may be null.
            loginInfo.status = LoginInfo.STATUS_LOGIN_EXPIRE;
        }
        // 单次回调
        mLoginInfoLiveData.postValue(loginRes);
    }

    /**
     * Drops the session in memory, on disk and for observers. postValue lets this run off the main
     * thread, and LoginManager maps the null to a null LoginInfo.
     */
    public void onExitLogin() {
        mLoginInfo = null;
        dataLocal.edit().putString(KEY_LOGIN, "").apply();
        mLoginInfoLiveData.postValue(null);
    }

    public String getUserAccount() {
        HttpResponse<LoginInfo> loginRes = mLoginInfo;
        if (loginRes == null)
            return null;
        LoginInfo data = loginRes.data;
        if (data == null)
            return null;
        LoginInfo.User user = data.user;
        if (user == null)
            return null;
        return user.operAccount;
    }

    public String getUserName() {
        HttpResponse<LoginInfo> loginRes = mLoginInfo;
        if (loginRes == null)
            return null;
        LoginInfo data = loginRes.data;
        if (data == null)
            return null;
        LoginInfo.User user = data.user;
        if (user == null)
            return null;
        return user.servAccount;
    }

    /**
     * 获取后台需要的接口
     */
    public String getUser() {
        return dataLocal.getString(KEY_USER, "");
    }

    /**
     * Returns the password as stored by doLogin, already passed through SignUtil.string2MD5, or an
     * empty string when none was saved.
     */
    public String getPWD() {
        return dataLocal.getString(KEY_PWD, "");
    }

    public int getType() {
        return dataLocal.getInt(KEY_TYPE, 0);
    }

    /**
     * 制卡登录
     */
    public Disposable makeCardLogin(String user, String pwd) {
        return doLogin(user, pwd, TYPE_LOGIN_MAKE_CARD);
    }

    /**
     * 刷卡设备登录
     */
    public Disposable deviceLogin(String user, String pwd) {
        return doLogin(user, pwd, TYPE_LOGIN_CONSUME);
    }

    /**
     * 补款设备登录
     */
    public Disposable rechargeLogin(String user, String pwd) {
        return doLogin(user, pwd, TYPE_LOGIN_RECHARGE);
    }

    /**
     * 考勤录入学生设备登录
     */
    public Disposable stuRecordLogin(String user, String pwd) {
        return doLogin(user, pwd, TYPE_LOGIN_STU_RECORD);
    }

    /**
     * Shared path for all four device logins. Any type other than make-card, recharge or consume
     * falls through to the student-record endpoint.
     */
    private Disposable doLogin(String user, String pwd, int type) {
        if (!TextUtils.isEmpty(user)) {
            user = user.trim();
        }
        // The transformed password is both stored and sent, so getTokenFromServer later reuses the
        // stored value without transforming it again.
        pwd = SignUtil.string2MD5(pwd);

        // Credentials are saved before the request is made, so they stay even if this login fails.
        dataLocal.edit().putString(KEY_USER, user).apply();
        dataLocal.edit().putString(KEY_PWD, pwd).apply();
        dataLocal.edit().putInt(KEY_TYPE, type).apply();

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("loginName", user);
        jsonBody.put("password", pwd);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());

        Observable<HttpResponse<LoginInfo>> login = null;
        if (type == TYPE_LOGIN_MAKE_CARD) {
            login = mApi.makeCardLogin(requestBody);
        } else if (type == TYPE_LOGIN_RECHARGE) {
            login = mApi.rechargeLogin(requestBody);
        } else if (type == TYPE_LOGIN_CONSUME) {
            login = mApi.deviceLoginHUAWEI(requestBody);
        } else {
            login = mApi.stuRecordLogin(requestBody);
        }

        // The call runs on the io scheduler and results arrive on the main thread, which makes
        // setValue legal in both callbacks.
        return login.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<LoginInfo>>() {
                    @Override
                    public void accept(HttpResponse<LoginInfo> loginInfoHttpResponse) throws Exception {
                        mLoginInfo = loginInfoHttpResponse;
                        mLoginInfoLiveData.setValue(loginInfoHttpResponse);
                        Logger.log("100", "Rep:" + loginInfoHttpResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors still reach observers, as an HttpResponse
                        // built from the throwable.
                        mLoginInfo = new HttpResponse<>(throwable);
                        mLoginInfoLiveData.setValue(mLoginInfo);
                        Logger.log("100", "error:" + throwable.getMessage());
                    }
                });
    }

    /**
     * 可能有些接口需要 token，此处请求服务获取 token
     */
    public String getTokenFromServer(String user, String pwd, int type) {
        // Synchronous variant that renews the token with the stored credentials. execute blocks,
        // so this must not run on the main thread.
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("loginName", user);
        jsonBody.put("password", pwd);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());

        Call<HttpResponse<LoginInfo>> login = null;

        // Only the consume type has its own relogin endpoint. Every other type, make-card and
        // recharge included, uses the student-record one.
        if (type == TYPE_LOGIN_CONSUME) {
            login = mApi.deviceReLoginHUAWEI(requestBody);
        } else {
            login = mApi.stuRecordReLogin(requestBody);
        }
        Response<HttpResponse<LoginInfo>> response = null;
        try {
            response = login.execute();
            if (response != null && response.isSuccessful()) {
                HttpResponse<LoginInfo> result = response.body();
                Logger.log("100", "Rep:" + result);
                // Only a 2xx reply whose body has status 0 replaces the session. postValue is used
                // because the caller is off the main thread.
                if (result != null && result.status == 0) {
                    mLoginInfo = result;
                    mLoginInfoLiveData.postValue(mLoginInfo);
                    return getToken();
                }
            }
        } catch (IOException e) {
            Logger.log("100", "error:" + e.getMessage());
            e.printStackTrace();
        }
        // Null means no token: a non-2xx reply, an empty body, a non-zero status or an
        // IOException. Other exceptions propagate to the caller.
        return null;
    }

}
