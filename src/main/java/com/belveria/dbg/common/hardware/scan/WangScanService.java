/*
 * Drives one scan session at a time: startScan records the listener, arms a 30-second timeout on
 * the main thread and, unless a scan is already outstanding, starts a thread that blocks in
 * ScanUtil.scanMsg. ScanUtil reports back through onResult with type 2, which retries, reports
 * failure or delivers the code. The volatile flags isStart and scanStart are shared by that
 * thread, the main thread and callers. The listener hears onResult(0, status, text): 2 with the
 * code, 3 on timeout, 5 on scanner failure.
 */
package com.belveria.dbg.common.hardware.scan;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belveria.dbg.common.event.MessageEvent;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.sdk.loggerservice.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫码控制流程
 * 30秒超时
 */

@Singleton
public class WangScanService implements OnApiListener {
    private static final String TAG = "WangScanService";
    private ScanUtil scanUtil;
    private static final long SCAN_TIME_OUT = 30 * 1000;//扫描超时时间(毫秒)
    private static final int MSG_TIMEOUT = 1;//超时状态
    private volatile boolean isStart = false;//开始还是停止状态
    private volatile boolean scanStart = false;//开始扫码后true  识别或关闭后false
    private Context context;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fires 30 seconds after the last startScan unless removed; it ends the session and
            // reports status 3 whether or not a scan was outstanding.
            if (msg.what == MSG_TIMEOUT) {
                isStart = false;
                if (scanStart) {
                    stop();
                }
                setScanStatus(3, "");
            }
        }
    };


    private OnApiListener listener;
    private AppExecutors appExecutors;

    @Inject
    public WangScanService(Application context, AppExecutors appExecutors) {this.context = context;
        scanUtil = new ScanUtil(context);
        scanUtil.setListener(this);
        this.appExecutors = appExecutors;
    }

    /**
     * 设置超时
     */
    private void setTimeOut() {
        // Posting to the main thread keeps every change to the timeout message on one thread,
        // whichever thread calls startScan or stopScan.
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a repeated startScan restarts the 30-second window instead
                // of queueing a second timeout.
                handler.removeMessages(MSG_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, SCAN_TIME_OUT);
            }
        });
    }


    /**
     * 去掉超时
     */
    private void removeTimeOut() {
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                handler.removeMessages(MSG_TIMEOUT);
            }
        });
    }


    private void setScanStatus(int status, String msg) {
        if (listener != null) {
            Log.d(TAG, "paying scan status :" + status);
            listener.onResult(0, status, msg);
        }
    }


    /**
     * 开始扫码
     */
    public void startScan(OnApiListener listener) {
        isStart = true;
        this.listener = listener;
        setTimeOut();//设置超时
        // scanStart stays true while a scan thread is blocked, so a second startScan only swaps
        // the listener and re-arms the timeout.
        if (!scanStart) {//如果没有开启则打开扫码
            scanMsg();
        }
    }

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * 关闭扫码
     */
    public void stopScan() {
        Log.d(TAG, "stopScan");
        // With isStart cleared, the outstanding scan's eventual result is dropped in onResult
        // instead of being delivered.
        isStart = false;
        removeTimeOut();
        if (scanStart) {
            stop();
        }
    }

    private void scanMsg() {
        // A thread of its own: the scan blocks until a code comes, and the disk thread must stay
        // free for the lookup of that code and for the sync.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (scanUtil == null) {
                        scanUtil = new ScanUtil(context);
                        scanUtil.setListener(WangScanService.this);
                    }
                    Log.e(TAG, "Build.MODEL : " + Build.MODEL);
                    // When isWxz() is false no scan is made and no result comes back, so the
                    // caller hears only the timeout, status 3, after 30 seconds.
                    if (ToolsUtil.isWxz()) {
                        scanStart = true;
                        // Blocks this thread until the scanner returns.
                        scanUtil.scanMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private void stop() {
        if (ToolsUtil.isWxz()) {
            Log.d(TAG, "stopScanButTimeout ");
        }
    }

    @Override
    public void onResult(int type, int status, String s) {
        if (s == null) {
            return;
        }
        if (type == 2) {// 扫码
            // A result arriving after stopScan or a timeout is discarded, and scanStart is cleared
            // so the next startScan launches a fresh scan.
            if (!isStart) {
                Log.d(TAG, "scan is stop");
                scanStart = false;
                return;
            }
            Log.d(TAG, "result = " + s);
            // Re-issues the blocking scan on a new thread, so this one returns and retries don't
            // nest.
            if (TextUtils.isEmpty(s)) {
                scanMsg();
                return;
            }
            Bundle bundle = new Bundle();
            // A result beginning with this fixed prefix is handled like an empty one, and the scan
            // is simply retried.
            if (s.startsWith("\u626b\u7801\u8d85\u65f6")) {
                scanMsg();
                return;
            } else if ("remoteException".equals(s)) {
                scanStart = false;
                setScanStatus(5, "");
                return;
            }
            Logger.log(TAG, "scanMsg result = " + s);
            // Other parts of the app are told through the event bus before the caller receives the
            // code with status 2.
            EventBus.getDefault().post(new MessageEvent<String>("action_scan"));//发通知广播

            scanStart = false;
            setScanStatus(2, s);
        }
    }
}
