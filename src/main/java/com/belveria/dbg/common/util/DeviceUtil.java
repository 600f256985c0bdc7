package com.belveria.dbg.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belveria.dbg.common.BaseApplication;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * The versionName of the running application, "" when it cannot be read.
     */
    public static String getAppVersionName() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
