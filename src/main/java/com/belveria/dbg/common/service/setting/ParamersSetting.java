/*
 * Process-wide store of string settings such as the switch keys below, which take "1" or "0".
 * getIntance() creates one shared object. init() must run with the Application before any reads,
 * because getParameter() uses the store without a null check, while setParameter() silently drops
 * writes made before init().
 */
package com.belveria.dbg.common.service.setting;

import android.app.Application;
import android.text.TextUtils;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;

public class ParamersSetting {
    public static ParamersSetting instance;
    public ShareDataLocal shareDataLocal;
    public static final String KEY_FACEPAY_SWITCH = "facepay_switch"; // 人脸支付
    public static final String KEY_BOX_SWITCH = "box_switch";
    public static final String KEY_IS_PASSWORD = "password_switch"; //是否开启密码支付
    public static final String KEY_PAY_MODE = "pay_mode";
    public static final String KEY_CONSUME_SWITCH = "consume_switch";
    public static final String VALUE_OPEN = "1";
    public static final String VALUE_CLOSE = "0";

    /**
     * 获取参数实例
     *
     * @return ParamersSetting
     */
    public static ParamersSetting getIntance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an object.
        if (instance == null) {
            synchronized (ParamersSetting.class) {
                if (instance == null) {
                    instance = new ParamersSetting();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化参数中心
     *
     * @param context
     */
    public synchronized void init(Application context) {
        // A null context leaves any store from an earlier init() in place. A non-null one replaces
        // it, so calling init() again swaps the backing store.
        if (null == context) {
            return;
        }
        shareDataLocal = new ShareDataLocal(context);
    }


    /**
     * 设置参数
     *
     * @param key
     * @param val
     */
    public synchronized void setParameter(String key, String val) {
        // Null or empty keys are ignored, so nothing is ever stored under them.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null != shareDataLocal) {
            shareDataLocal.setStringValue(key, val);
        }
    }

    /**
     * 获取参数
     *
     * @param key
     */
    public synchronized String getParameter(String key) {
        // An unknown key yields "", which differs from both VALUE_OPEN and VALUE_CLOSE, so callers
        // can detect unset switches.
        return shareDataLocal.getStringValue(key, "");
    }
}
