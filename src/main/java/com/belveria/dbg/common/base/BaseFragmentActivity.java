/*
 * Base activity that registers itself with ActivityManager when created and unregisters when
 * destroyed, applies a translucent status bar, and on one device model also applies a status bar
 * color, hides the bottom UI and keeps the screen on. A volatile flag records whether the activity
 * is paused, and isPause lets any thread read it. setTitleName derives a title by appending a
 * fixed suffix.
 */
package com.belveria.dbg.common.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.belveria.dbg.common.util.StatusBarUtil;
import com.belveria.dbg.common.util.ToolsUtil;

/**
 * 基类Activity
 */

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Volatile so a read through isPause from another thread sees the latest lifecycle state.
     */
    private volatile boolean isPause;
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exact, case-sensitive match on the device model string.
        if (Build.MODEL.equals("WISEBOT3")) {
            initCo();
        }
        StatusBarUtil.setTranslucentStatus(this);
        // Registration happens after the window setup, so every created instance ends up in the
        // list.
        ActivityManager.getInstance().add(this);
    }

    private void initCo() {
        Window win = getWindow();
        //沉浸式
        ToolsUtil.initStatusBarColor(this, win);
        ToolsUtil.sethideBottomUIMenu(win);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕不被锁屏
    }

    private void setAudio() {
        // Initialize the audio manager and get the max volume
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.d("BaseFragmentActivity", "audio: " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + ", " + maxVolume);
        // Set the current volume to the max volume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the list drops the activity as it is torn down.
        ActivityManager.getInstance().remove(this);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        isPause = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * 设置标题
     *
     * @param name
     */
    public void setTitleName(String name) {
        // A null or empty name returns early and keeps any earlier title.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Example: "Home" becomes "HomeFragmentActivity".
        titleName = new StringBuffer().append(name).
                append("FragmentActivity").
                toString();
    }

    /**
     * 获取标题
     */
    public String getTitleName() {
        return titleName;
    }


    public boolean isPause() {
        return isPause;
    }
}
