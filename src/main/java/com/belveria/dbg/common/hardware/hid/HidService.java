/*
 * Drives a HID device through a Core binder object: strings become per-character byte arrays that
 * are sent one at a time, a keyboard-mode switch is retried, and switchHid queries the device
 * directly. Core creation, every transmission and every mode switch run as tasks on a
 * single-thread pool, so they execute one after another in submission order. Before each send a 20
 * second timer is restarted on mHandler. If that timer fires, handlerMsg replaces the pool and
 * reports -1 to the listener; a finished send cancels the timer and reports its own status.
 * switchHid instead runs on the caller's thread under the BaseLock lock.
 */
package com.belveria.dbg.common.hardware.hid;

import android.app.Application;
import android.os.RemoteException;
import android.util.Log;

import com.belveria.dbg.common.hardware.BaseLock;
import com.belveria.dbg.common.service.log.IntegrationUtil;
import com.belveria.dbg.common.util.Hex;
import com.belveria.dbg.common.util.WeakReferenceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import jalrarix.sdk4.libbasebinder.Core;

@Singleton
public class HidService extends BaseLock implements WeakReferenceHandler.IHandler {

    /**
     * Carries timeout message 0: resetTimeOut re-posts it and transmitPSAM removes it when a send
     * finishes.
     */
    private WeakReferenceHandler<HidService> mHandler;
    /**
     * Receives onResult from transmitPSAM and handlerMsg, and onConnectFailed from toKeyboardMode;
     * each call is skipped while this is null.
     */
    private OnHidListener mListener;
    private static final String TAG = "HidService";
    /**
     * Stays null until the constructor's pool task has run; switchHid returns -1 in that case, and
     * toKeyboardMode waits once for 1 s.
     */
    private Core mCore;
    /**
     * One worker with a queue bounded at 128; under the default rejection policy a submission past
     * that bound throws RejectedExecutionException. handlerMsg swaps in a fresh pool.
     */
    private ExecutorService threadPool;
    /**
     * Set to true only by a successful toKeyboardMode, and back to false only by
     * switchToTwoWayMode, which sends nothing to the device.
     */
    private AtomicBoolean mIsKeyboardMode = new AtomicBoolean(false);

    /**
     * Lookup tables for transform: a character in the lowercase map is sent as its mapped byte,
     * while a character in the uppercase map adds no entry.
     */
    private static final Map<Character, Byte> sUppercaseCharacters = new HashMap<>();
    private static final Map<Character, Byte> sLowercaseCharacters = new HashMap<>();

    static {
        sUppercaseCharacters.put('!', (byte) 0x1E);
        sUppercaseCharacters.put('@', (byte) 0x1F);
        sUppercaseCharacters.put('#', (byte) 0x20);
        sUppercaseCharacters.put('$', (byte) 0x21);
        sUppercaseCharacters.put('%', (byte) 0x22);
        sUppercaseCharacters.put('^', (byte) 0x23);
        sUppercaseCharacters.put('&', (byte) 0x24);
        sUppercaseCharacters.put('*', (byte) 0x25);
        sUppercaseCharacters.put('(', (byte) 0x26);
        sUppercaseCharacters.put(')', (byte) 0x27);
        sUppercaseCharacters.put('?', (byte) 0x38);

        sLowercaseCharacters.put(',', (byte) 0x36);
        sLowercaseCharacters.put('.', (byte) 0x37);
        sLowercaseCharacters.put('/', (byte) 0x38);
    }

    private void initThreadPool() {
        threadPool = new ThreadPoolExecutor(
                1, 1, 0, TimeUnit.MICROSECONDS, new LinkedBlockingQueue<Runnable>(128));
    }

    @Inject
    public HidService(final Application application) {
        mHandler = new WeakReferenceHandler<>(this);
        // Core is built on the pool rather than here, so construction returns at once, and tasks
        // queued on the same pool afterwards run only after Core exists.
        initThreadPool();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                mCore = new Core(application);
                Log.d(TAG, "init success");
            }
        });
    }

    /**
     * 设置Hid相关监听器
     */
    public void setOnHidListener(OnHidListener listener) {
        Log.d(TAG, "serOnHidListener is null ? " + String.valueOf(listener == null));
        this.mListener = listener;
    }

    /**
     * 切换成双向模式
     */
    public void switchToTwoWayMode() {
        mIsKeyboardMode.set(false);
    }

    /**
     * 切换成键盘模式
     */
    public void switchToKeyboardMode() {
        // Queued behind Core creation and any pending transmissions; the outcome shows up in
        // mIsKeyboardMode or through onConnectFailed.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                toKeyboardMode();
            }
        });
    }

    /**
     * 外部判断是否为键盘模式
     */
    public boolean isKeyboardMode() {
        return mIsKeyboardMode.get();
    }

    /**
     * 在后台线程中逐个字符发送数据
     */
    public void transmitPSAM(final String data) {
        // Only skips work while a shut-down pool is still assigned, between shutdownNow and
        // initThreadPool in handlerMsg.
        if (threadPool.isShutdown()) {
            return;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "" + data);
                // Stays -1 when the string yields no byte arrays, so an empty send reports -1.
                int status = -1;

                List<byte[]> sendDataList = getSendData(data);
                try {
                    for (byte[] sendData : sendDataList) {
                        // Restarted per character, so the 20 s limit applies to each send and not
                        // to the whole string.
                        resetTimeOut();
                        byte[] recv = new byte[128];
                        int[] reLen = new int[1];
                        Log.d(TAG, "start one char : " + Hex.bytesToHex(sendData) + "   startTime : " + System.currentTimeMillis());
                        status = mCore.transmitPSAM(0x11, sendData, sendData.length, recv, reLen);
                        Log.d(TAG, "end one char : " + Hex.bytesToHex(sendData) + "     endTime : " + System.currentTimeMillis() + "   status : " + status);
                        // The first nonzero status stops the remaining characters and becomes the
                        // reported value.
                        if (status != 0) {
                            break;
                        }
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            // The timeout's shutdownNow has already reported the failure.
                            return;
                        }
                    }

                    Log.d(TAG, "HID本次写入数据结束" + ",status " + status);
                    // Cancels the pending timeout so handlerMsg cannot report a second result for
                    // this send.
                    mHandler.removeMessages(0);
                    Log.d(TAG, "Listener is null ? " + String.valueOf(mListener == null));
                    if (mListener != null) {
                        mListener.onResult(status);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 切换到键盘模式，失败时通知监听器
     */
    private void toKeyboardMode() {
        // If Core is still null, this waits 1 s once and then proceeds regardless.
        if (null == mCore) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        try {
            Log.d(TAG, "开始切换键盘模式");
            int status = -1;
            int i = 0;
            // Up to 10 attempts, 15 ms apart, each sending the single byte 0 with command 0x11; a
            // status of 0 or 5 counts as success.
            while (i < 10) {
                byte[] recv = new byte[128];
                int[] rev = new int[1];
                status = mCore.transmitPSAM(0x11, new byte[]{0}, 1, recv, rev);
                Log.d(TAG, "" + status);

                if (status == 0 || status == 5) {
                    Log.d(TAG, "切换到键盘模式 成功 : " + status);
                    mIsKeyboardMode.set(true);
                    break;
                }

                Thread.sleep(15);
                Log.d(TAG, "" + status + "    count : " + i);
                i++;
            }

            // Reached after success or after all 10 attempts, and only a final status other than 0
            // or 5 notifies the listener. An interrupt or RemoteException leaves the flag
            // unchanged and calls neither callback.
            if (status != 0 && status != 5 && mListener != null) {
                mListener.onConnectFailed();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回特定字符的byte类型
     */
    private List<byte[]> getSendData(String data) {
        // Calls transform once per character, in order; a character that matches no branch adds
        // nothing, so the list can be shorter than the string.
        char[] chars = data.toCharArray();
        List<byte[]> bytes = new ArrayList<>();
        for (int i = 0; i < chars.length; i++) {
            transform(chars[i], bytes);
        }

        return bytes;
    }

    /**
     * Appends zero or more byte arrays for one character: the newline branch adds {0x28} and the
     * lowercase-map branch adds that map's byte.
     */
    private void transform(char c, List<byte[]> list) {
        String value = "" + c;

        if (value.matches("")) {
            if ('0' == c) {
                list.add(new byte[]{0x27});
                return;
            }
            list.add(new byte[]{});
        } else if (value.matches("")) {
            list.add(new byte[]{});
        } else if (value.matches("")) {
            list.add(new byte[]{0x39});
            list.add(new byte[]{});
            list.add(new byte[]{0x39});
        } else if (value.matches("\n")) {
            list.add(new byte[]{0x28});
        } else if (sUppercaseCharacters.containsKey(c)) {
            // 大写字符不发送
        } else if (sLowercaseCharacters.containsKey(c)) {
            list.add(new byte[]{sLowercaseCharacters.get(c)});
        }
    }

    /**
     * onResult receives 0 on success, the device's first nonzero status, or -1 when the timeout
     * fires or nothing was sent.
     */
    public interface OnHidListener {

        void onResult(int result);

        void onConnectFailed();
    }

    @Override
    public void handlerMsg(int what, Object request) {
        final int failStatus = -1;
        // Ignores what and request. shutdownNow interrupts the running send and drops queued
        // tasks, such as later transmissions or mode switches, without running their callbacks;
        // the new pool accepts later submissions.
        threadPool.shutdownNow();
        initThreadPool();
        if (null != mListener) {
            mListener.onResult(failStatus);
        }
    }

    private void resetTimeOut() {
        // Removes the earlier timeout before posting a new one, so only one message 0 is pending
        // at a time.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 20000L);
    }

    public int switchHid() {
        int nResult = -1;
        // Runs on the caller's thread, not the pool. It returns -1 when Core is missing or on
        // RemoteException, 5 when the version query fails, and otherwise the status of command
        // 0x12.
        if (null == mCore) {
            return nResult;
        }
        lock();
        byte[] recv = new byte[128];
        int[] rev = new int[1];

        try {
            int versionResult = mCore.getDevicesVersionSTM(recv, rev);
            IntegrationUtil.logPOS(IntegrationUtil.tag_807, "getDevicesVersionSTM result : " + versionResult + " | getDevicesVersionSTM : " + rev[0]);
            if (0 != versionResult) {
                // The lock is released here because this path returns early.
                unlock();
                return 5;
            }
            nResult = mCore.transmitPSAM(0x12, new byte[]{0}, 1, recv, rev);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        unlock();
        return nResult;
    }
}
