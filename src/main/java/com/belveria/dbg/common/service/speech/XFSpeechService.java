/*
 * Speaks texts through an external SpeechSynthesizer service, created only when its package is
 * installed. speech() wraps each text in a VoiceInfo, adds it to a concurrent queue and submits a
 * drain task to a one-thread pool. The task holds the lock and plays the queue head until the
 * queue is empty. For texts marked isPlayComplete, mIsPlaying is set before speaking and cleared
 * by mTtsListener.onCompleted, and the drain loop waits on it before the next text. A failed start
 * or completion destroys and rebuilds the engine, reading speed, pitch, volume and engine type
 * from shared preferences.
 */
package com.belveria.dbg.common.service.speech;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;
import com.iflytek.speech.SpeechSynthesizer;
import com.iflytek.speech.SynthesizerListener;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class XFSpeechService implements ISpeech {
    private static final String TAG = SpeechService.class.getSimpleName();
    /**
     * Pause in milliseconds after a failed start before the same text is retried.
     */
    private static final int DELAY_TIME = 1000;
    private static final String PREFER_NAME = "com.iflytek.setting";

    private Context mContext;
    private SpeechSynthesizer mTts;
    private ConcurrentLinkedQueue<VoiceInfo> mTasks;
    private AtomicBoolean mIsPlaying;
    private ExecutorService mThreadPool;
    private ReentrantLock lock = new ReentrantLock();
    private final static String XUNFEIPKGNAME = "com.iflytek.speechcloud";

    @Inject
    public XFSpeechService(Application context) {
        mContext = context.getApplicationContext();
        mTasks = new ConcurrentLinkedQueue<>();
        mIsPlaying = new AtomicBoolean(false);
        // One worker and at most 64 waiting tasks; extra submissions are discarded silently. Their
        // texts are not lost, because they already sit in mTasks and the running task drains
        // everything queued.
        mThreadPool = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MICROSECONDS,
                new LinkedBlockingQueue<Runnable>(64),
                new ThreadPoolExecutor.DiscardPolicy());
        // Initialisation errors are caught, so construction succeeds with mTts left null.
        // innerSpeech then drops texts instead of speaking them.
        if (mTts == null) {
            try {
                initSpeechService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initSpeechService() {
        if (checkSpeechServiceInstall(mContext)) {
            mTts = new SpeechSynthesizer(mContext, mTtsInitListener);
            SharedPreferences preference = mContext.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
            // Each setting falls back to its default ("local", "50", "50", "100") when the
            // preference is absent.
            mTts.setParameter("engine_type", preference.getString("engine_preference", "local"));
            mTts.setParameter("speed", preference.getString("speed_preference", "50"));
            mTts.setParameter("pitch", preference.getString("pitch_preference", "50"));
            mTts.setParameter("volume", preference.getString("volume_preference", "100"));
        } else {
            Log.e(TAG, "please install iflytek!");
        }
    }

    private boolean checkSpeechServiceInstall(Context context) {
        // Scans every installed package linearly, comparing names against XUNFEIPKGNAME.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals(XUNFEIPKGNAME)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public void speech(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Texts added through this path use false, so the next text can start without waiting for
        // this one to complete.
        speech(content, false);
    }

    public void speech(String content, boolean isPlayComplete) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        VoiceInfo info = new VoiceInfo(content, isPlayComplete);
        mTasks.offer(info);
        startSpeech();
    }

    private void startSpeech() {
        // Each call submits a task. Tasks run one after another on the single thread, so a later
        // task usually finds the queue already empty and exits at once.
        mThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                lock.lock();
                //在有任务的时候一直进行播放
                while (!mTasks.isEmpty()) {
                    // peek rather than poll keeps the text queued until innerSpeech removes it, so
                    // a failed start is retried.
                    VoiceInfo info = mTasks.peek();
                    if (info == null) {
                        continue;
                    }
                    //播放没有结束的话，就不播放下一条
                    while (mIsPlaying.get()) {
                    }
                    Log.e(TAG, "startInnerSpeech : " + info);
                    innerSpeech(info);
                }
                lock.unlock();
            }
        });
    }

    private void innerSpeech(VoiceInfo info) {
        if (mTts != null) {
            if (info.isPlayComlete) {
                mIsPlaying.set(true);
            }
            // An utterance still speaking is cut off so the new text starts immediately.
            if (mTts.isSpeaking()) {
                mTts.stopSpeaking(mTtsListener);
            }
            int ret = mTts.startSpeaking(info.content, mTtsListener);
            Log.d(TAG, "startSpeaking ret:" + ret);
            // Non-zero result: the flag is cleared, the engine is destroyed and re-created and the
            // worker sleeps DELAY_TIME. The text stays at the head of the queue.
            if (ret != 0) {
                mIsPlaying.set(false);
                mTts.destory();
                initSpeechService();
                try {
                    Thread.sleep(DELAY_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // VoiceInfo has no equals override, so this removes exactly this entry even when
                // the same text is queued twice.
                mTasks.remove(info);
                if (mTts.isSpeaking()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "speech complete");
            }
        } else {
            // Without an engine the text is dropped, which lets the drain loop reach an empty
            // queue.
            mTasks.remove(info);
            Log.e(TAG, "can not find SpeechSynthesizer!");
        }
    }

    @Override
    public void stopSpeech() {
    }

    /**
     * A queued text plus whether the following text must wait for this one to finish.
     */
    private static class VoiceInfo {
        public String content;
        public boolean isPlayComlete;

        public VoiceInfo() {
        }

        public VoiceInfo(String content, boolean isPlayComlete) {
            this.content = content;
            this.isPlayComlete = isPlayComlete;
        }

        @Override
        public String toString() {
            return "VoiceInfo{" +
                    "content='" + content + '\'' +
                    ", isPlayComlete=" + isPlayComlete +
                    '}';
        }
    }

    /**
     * Only logs the init code. No later step waits for it.
     */
    private InitListener mTtsInitListener = new InitListener() {

        @Override
        public void onInit(ISpeechModule module, int code) {
            Log.d(TAG, "InitListener init() code = " + code);
        }
    };

    private SynthesizerListener mTtsListener = new SynthesizerListener.Stub() {
        @Override
        public void onBufferProgress(int progress) throws RemoteException {

        }

        @Override
        public void onCompleted(int code) throws RemoteException {
            Log.d(TAG, "onCompleted code =" + code);
            // Clearing the flag releases the drain loop. A non-zero code also rebuilds the engine
            // before the next text.
            mIsPlaying.set(false);
            if (code != 0) {
                if (mTts != null) {
                    mTts.destory();
                }
                initSpeechService();
            }
        }

        @Override
        public void onSpeakBegin() throws RemoteException {
        }

        @Override
        public void onSpeakPaused() throws RemoteException {
        }

        @Override
        public void onSpeakProgress(int progress) throws RemoteException {

        }

        @Override
        public void onSpeakResumed() throws RemoteException {
        }
    };
}
