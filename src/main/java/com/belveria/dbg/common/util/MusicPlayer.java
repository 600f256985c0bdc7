/*
 * Singleton sound-effect player on SoundPool: the eagerly built instance loads the success and
 * failure clips, and play maps a Type code through mSpMap to a sample ID. play stays silent until
 * init has registered the load callback and a load then reports status 0; each play first pauses
 * the previous stream.
 */
package com.belveria.dbg.common.util;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.belveria.dbg.common.BaseApplication;
import com.belveria.dbg.common.R;

import java.util.Map;
import java.util.TreeMap;

public class MusicPlayer implements SoundPool.OnLoadCompleteListener {

    private final static String TAG = MusicPlayer.class.getSimpleName();
    private SoundPool mSp;

    // 音乐类型
    public static class Type {
        public final static int MUSIC_SEE = 1;//刷脸
        public final static int MUSIC_USE = 2;//扫一扫
        public final static int MUSIC_PAY = 3;//请出示刷卡
        public final static int MUSIC_PAY_ING = 4;//支付中
        public final static int MUSIC_SUCCESS = 5;// 成功
        public final static int MUSIC_FAIL = 6;// 失败
        public final static int MUSIC_SEE2 = 7;//请对准镜头刷脸
        public final static int MUSIC_BEEP = 8;//蜂鸣的' 滴'声

    }

    // 加载音效成功的声音标志
    private boolean hasAlready = false;

    // 记录上一次播放的声音,
    private int lastSound = -1;

    /**
     * Maps Type codes to SoundPool sample IDs; only MUSIC_SUCCESS and MUSIC_FAIL get entries, so
     * play ignores every other type.
     */
    private Map<Integer, Integer> mSpMap = new TreeMap<>();

    /**
     * Created when the class is first used, so BaseApplication.getInstance() must already return
     * the application at that point.
     */
    private static volatile MusicPlayer sInstance = new MusicPlayer();

    private MusicPlayer() {
        // 最大播放音频的数量为10
        mSp = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);

        mSpMap.put(Type.MUSIC_SUCCESS, mSp.load(BaseApplication.getInstance().getApplicationContext(), R.raw.succeed, 1));
        mSpMap.put(Type.MUSIC_FAIL, mSp.load(BaseApplication.getInstance().getApplicationContext(), R.raw.failed, 1));

    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Log.d(TAG, "onLoadComplete : " + sampleId + "   status : " + status);
        // Each callback overwrites the flag, so the last load to finish decides whether playback
        // is allowed.
        hasAlready = status == 0;
    }

    public static MusicPlayer getInstance() {
        return sInstance;
    }

    public void init() {
        mSp.setOnLoadCompleteListener(this);
    }

    synchronized public void play(int type) {
        if (mSpMap.get(type) == null) {
            return;
        }
        if (lastSound != -1) {
            mSp.pause(lastSound);
        }
        if (!hasAlready) {
            return;
        }
        Log.d(TAG, "播放");
        lastSound = mSp.play(mSpMap.get(type), 1, 1, 0, 0, 1);
    }

}
