/*
 * Keeps app settings as typed string and int values in one private preference file.
 */
package com.belveria.dbg.common.repository.sharedpreferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Local key/value settings in one SharedPreferences file; every instance reads and writes the same
 * file.
 */
@Singleton
public class ShareDataLocal {

    private static final String SP_NAME = "share_data";

    private final SharedPreferences sp;

    @Inject
    public ShareDataLocal(Application context) {
        // MODE_PRIVATE limits the file to this app, and Android hands back the same
        // SharedPreferences object for the same name within a process.
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        // apply changes memory at once and writes to disk in the background, so an immediate get
        // sees the new value before it is saved.
        sp.edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
