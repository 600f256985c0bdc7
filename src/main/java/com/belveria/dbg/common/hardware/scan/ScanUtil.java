/*
 * Wraps a blocking single-shot scanner: the Scaner is built on a background thread between
 * BaseLock's lock() and unlock(), and scanMsg runs its whole scan between the same calls. Each
 * scan ends by reporting its text to the listener with what = 2 and status 0. An empty string
 * means nothing was read, and "remoteException" means the scan threw even after a retry.
 */
package com.belveria.dbg.common.hardware.scan;

import android.content.Context;
import android.util.Log;

import com.belveria.dbg.common.hardware.BaseLock;
import com.belveria.dbg.common.util.ToolsUtil;

import jalrarix.sdk4.libbasebinder.Scaner;

/**
 * 扫码工具
 */
public class ScanUtil extends BaseLock {
    private static final String TAG = "WNET5ApiImpl";
    public static final int API_HANDLE_MSG = 1;
    private OnApiListener listener;
    private Context mContext;
    private Scaner mScaner = null;

    /**
     * Setup runs off the calling thread, and the Scaner is built from the application context, not
     * the context passed in.
     */
    public ScanUtil(Context context) {
        this.mContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }).start();
    }

    private void init() {
        lock();
        mScaner = new Scaner(mContext.getApplicationContext());
        unlock();
    }

    // 扫描单次堵塞
    public void scanMsg() {
        lock();
        String result = "";
        try {
            // The reply lands in a 128-byte buffer, and length[0] receives how many of those bytes
            // are valid; only that prefix is copied out and decoded.
            byte[] msg = new byte[128];
            int[] length = new int[1];
            int scanStatus;
            try {
                // If this call throws, the scanner is rebuilt and the scan tried once more; a
                // second throw falls to the outer catch.
                scanStatus = mScaner.scanSingle(msg, length);
            } catch (Exception e) {
                e.printStackTrace();
                init();
                scanStatus = mScaner.scanSingle(msg, length);
            }
            Log.e(TAG, "scanMsg status = " + scanStatus);
            // Only status 0 with a positive length yields text; any other status leaves the result
            // as the empty string.
            if (scanStatus == 0) {
                Log.e(TAG, "msg.length : " + length[0]);
                if (length[0] > 0) {
                    byte[] data = new byte[length[0]];
                    System.arraycopy(msg, 0, data, 0, data.length);
                    result = ToolsUtil.scanByte2String(data);
                    Log.d(TAG, "scanMsg : " + ByteUtil.bytes2HexString(data));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "remoteException";
        }
        unlock();
        Log.d(TAG, "scanMsg result = " + result);
        // The listener is called on this thread after unlock(), so a listener that starts another
        // scan does not run inside this one.
        sendMsgByWhat(2, result);
    }

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    private void sendMsg(String msg) {
        if (listener == null) {
            return;
        }
        listener.onResult(API_HANDLE_MSG, 0, msg);
    }

    private void sendMsgByWhat(int what, String result) {
        if (listener == null) {
            Log.d(TAG, "listener is null");
            return;
        }
        listener.onResult(what, 0, result);
    }
}
