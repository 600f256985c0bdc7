/*
 * Process-wide facade over LoginRepo. It starts the device-specific logins and exposes the session
 * data the repository keeps. It also turns each raw HttpResponse the repository publishes into a
 * LoginInfo whose status is one of the LoginInfo codes. Callers observe getLoginInfo for results.
 * Logout and expiry go through LoginRepo and then notify the single registered
 * OnLoginExpireListener.
 */
package com.belveria.school.login;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.text.TextUtils;

import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.util.AppExecutors;

public class LoginManager {
    private static final String TAG = "LoginManager";

    /**
     * Created eagerly when the class loads, which also builds LoginRepo. If a saved login exists,
     * LoginRepo publishes it with setValue, so in that case this class must first be loaded on the
     * main thread.
     */
    private static volatile LoginManager sInstance = new LoginManager();

    private LoginRepo mRepo;
    private LiveData<LoginInfo> mLoginInfoLiveData;

    public static final int STATUS_EXIT = 206;
    public static final int STATUS_PWD_ERROR = 400;
    public static final int STATUS_STOLEN = 414;
    public static final int STATUS_EXPIRE = 401;

    public static LoginManager getInstance() {
        return sInstance;
    }

    private LoginManager() {
        this.mRepo = LoginRepo.getInstance();
        init();
    }

    /**
     * Replays the stored account, the already-transformed password and the login type. This blocks
     * on network I/O, so call it off the main thread.
     */
    public String getTokenFromServer() {
        String user = mRepo.getUser();
        String pwd = mRepo.getPWD();
        int type = mRepo.getType();
        return mRepo.getTokenFromServer(user, pwd,type);
    }

    public boolean hasLoginBody() {
        String user = mRepo.getUser();
        String pwd = mRepo.getPWD();
        int type = mRepo.getType();
        // Type 0 is the stored default before any doLogin call, so it counts as no saved
        // credentials.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd) || type == 0)
            return false;
        return true;
    }

    public interface OnLoginExpireListener {
        void onLoginExpired();
    }

    private OnLoginExpireListener mListener;

    public String getUserName() {
        return mRepo.getUserName();
    }

    public LiveData<LoginInfo> getLoginInfo() {
        return mLoginInfoLiveData;
    }

    public boolean hasLogin() {
        return mRepo.hasLogin();
    }

    public String getUserAccount() {
        return mRepo.getUserAccount();
    }

    public String getSessionKey() {
        return mRepo.getSessionKey();
    }

    public String getToken() {
        return mRepo.getToken();
    }

    public void setOnLoginExpireListener(OnLoginExpireListener listener) {
        this.mListener = listener;
    }

    public void onExitLogin() {
        // Clearing runs on a new disk executor each time, so the listener is called on that
        // background thread, not on the caller's thread.
        new AppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                mRepo.onExitLogin();
                if (mListener != null)
                    mListener.onLoginExpired();
            }
        });
    }

    /**
     * 作用于刷卡设备上使用
     */
    public void doDeviceLogin(String user, String pwd) {
        mRepo.deviceLogin(user, pwd);
    }

    /**
     * 作用于制卡/回收卡使用
     */
    public void doMakeCardLogin(String user, String pwd) {
        mRepo.makeCardLogin(user, pwd);
    }

    /**
     * 作用于补款登录使用
     */
    public void doRechargeLogin(String user, String pwd) {
        mRepo.rechargeLogin(user, pwd);
    }

    /**
     * 作用于考勤设备录入学生使用
     */
    public void doStuRecordLogin(String user, String pwd) {
        mRepo.stuRecordLogin(user, pwd);
    }

    public void onLoginExpire() {
        mRepo.onLoginExpire();
        if (mListener != null)
            mListener.onLoginExpired();
    }

    private void init() {
        // apply runs only while the mapped LiveData has an active observer, so saving a successful
        // login through onLoginSuccess depends on someone observing getLoginInfo.
        mLoginInfoLiveData = Transformations.map(mRepo.mLoginInfoLiveData, new Function<HttpResponse<LoginInfo>, LoginInfo>() {
            @Override
            public LoginInfo apply(HttpResponse<LoginInfo> input) {
                if (input == null)
                    return null;
                LoginInfo result = null;
                if (input.data == null || input.status != 0) {
                    result = new LoginInfo();
                    // Example mappings: status 400 gives STATUS_LOGIN_UNBIND (4), 414 gives STOLEN
                    // (5), 401 gives TOKEN (6) and 500 gives FAILED (3). Status 0 with no data
                    // gives NOT_LOGIN (0). The server text goes into msg.
                    if (input.status == 201
                            || input.status == STATUS_EXIT
                            || input.status == STATUS_PWD_ERROR) {
                        result.status = LoginInfo.STATUS_LOGIN_UNBIND;
                    } else if (input.status == STATUS_STOLEN) {
                        result.status = LoginInfo.STATUS_LOGIN_STOLEN;
                    } else if (input.status == STATUS_EXPIRE) {
                        result.status = LoginInfo.STATUS_LOGIN_TOKEN;
                    } else {
                        result.status = input.status == 0 ? LoginInfo.STATUS_NOT_LOGIN : LoginInfo.STATUS_LOGIN_FAILED;
                    }
                    result.msg = input.info;
                } else {
                    result = input.data;
                    // Without both token and sessionKey, the status from the payload is kept.
                    // After onLoginExpire has cleared them, this leaves STATUS_LOGIN_EXPIRE (1) in
                    // place.
                    if (!TextUtils.isEmpty(result.token) && !TextUtils.isEmpty(result.sessionKey)) {
                        result.status = LoginInfo.STATUS_LOGIN_SUCCESS;
                        mRepo.onLoginSuccess(result);
                    }
                }
                return result;
            }
        });
    }
}
