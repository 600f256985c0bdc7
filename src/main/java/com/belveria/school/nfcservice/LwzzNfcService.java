/*
 * Ties NFC tag handling to a FragmentActivity and reads, writes or clears a card number in sector
 * 1 of a MIFARE Classic card. onActivityCreate must be called first: it stores the activity,
 * registers this object as a lifecycle observer and gets the adapter. Foreground dispatch is then
 * switched on at resume and off at pause. The activity must forward each new intent to
 * onNewIntent, which stores the tag in mMfc and reads the card; writeCard and clearCard later act
 * on that stored tag. Every outcome goes through setStatus to the OnNfcListener on the UI thread,
 * and writes run on a single worker thread.
 */
package com.belveria.school.nfcservice;

import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.belveria.school.nfcservice.util.HEX;
import com.belveria.school.nfcservice.util.M1Util;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 1.如果MifareClassic扇区的密钥控制块的密钥A不可读（只能通过密钥B访问），那么密钥A会被作为数据块返回（这意味着数据为0x000000000000）；
 */
public class LwzzNfcService implements LifecycleObserver {

    private static final String TAG = "LwzzNfcService";

    /**
     * These codes are the status argument of onNfcStatusChanged; each operation reports one of its
     * success/failure pair.
     */
    public static final int STATUS_READ_CARD_FAILED = 1;
    public static final int STATUS_READ_CARD_SUCCESS = 2;
    public static final int STATUS_WRITE_CARD_FAILED = 3;
    public static final int STATUS_WRITE_CARD_SUCCESS = 4;
    public static final int STATUS_CLEAR_CARD_FAILED = 5;
    public static final int STATUS_CLEAR_CARD_SUCCESS = 6;

    /**
     * Block 0 of sector 1 holds the card number; block 3 is that sector's trailer with the keys
     * and access bits.
     */
    private static final int SECTOR = 1;
    private static final int INDEX_DATA = 0;
    private static final int INDEX_PERMISSION = 3;

    /**
     * Set when a read starts, so intents that arrive before its outcome is reported are dropped;
     * setStatus clears it.
     */
    private volatile boolean mIsPaused = false;
    /** 写卡线程池 */
    private ExecutorService mThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(1024));
    private NfcAdapter mNfcAdapter;
    private FragmentActivity mActivity;
    private PendingIntent mPendingIntent;
    private IntentFilter[] mIntentFilter;
    private String[][] mTechLists;
    /**
     * The tag from the last successful onNewIntent; writeCard and clearCard work on whatever card
     * this holds.
     */
    private MifareClassic mMfc;
    /** 扇区块权限，M1 S50 有 0~15 一共16个扇区，每个扇区3个可读写块(每块有16个字节) (0,1,2)3(0,1,2)7(0,1,2)11(0,1,2)15 头区块(3)保存密码和读写权限*/
    private static final M1Util.Block BLOCKS[] = new M1Util.Block[]{
            new M1Util.Block(M1Util.Permission.DATA_AB_READ_B_WRITE, 0),
            new M1Util.Block(M1Util.Permission.DATA_AB_READ_B_WRITE, 1),
            new M1Util.Block(M1Util.Permission.DATA_AB_READ_B_WRITE, 2),
            new M1Util.Block(M1Util.Permission.PASSWD_AB_READP_B_WRITEA_READP_WRITEB, 3),
    };
    /** 密码 */
    private static final byte[] KEY_A = new byte[]{(byte) 0xaa, 1, 1, 1, 1};
    /**
     * Each seed is combined with a card id in M1Util.getKey to derive that card's key;
     * realWriteCard copies 6 bytes of each result.
     */
    private static final byte[] KEY_B = new byte[]{(byte) 0xbb, 16, 16, 16, 16};

    private OnNfcListener mListener;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP hands the tag intent to the running activity's onNewIntent instead
     * of starting a new instance.
     */
    private void init() {
        //初始化 PendingIntent，当有NFC设备连接上的时候，就交给当前Activity处理
        mPendingIntent = PendingIntent.getActivity(mActivity, 0,
                new Intent(mActivity, mActivity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        //只接收 ACTION_TAG_DISCOVERED 的标签
        mIntentFilter = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        };
        //允许扫描的标签类别
        mTechLists = new String[][]{
                new String[]{Ndef.class.getName(), NfcA.class.getName(), MifareClassic.class.getName()}
        };
    }

    public void setOnNfcListener(OnNfcListener listener) {
        mListener = listener;
    }

    public boolean isSupportNfc() {
        return mNfcAdapter != null;
    }

    /**
     * Dereferences the adapter directly, so call it only after isSupportNfc() returns true.
     */
    public boolean isNfcEnabled() {
        return mNfcAdapter.isEnabled();
    }

    public void onActivityCreate(FragmentActivity activity) {
        mActivity = activity;
        mActivity.getLifecycle().addObserver(this);
        // getDefaultAdapter returns null on devices without NFC; registerNfc and unregisterNfc
        // then do nothing.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(mActivity.getApplicationContext()); //获取默认的NfcAdapter
        init();
    }

    /**
     * If the user turns NFC on while the activity is already resumed, dispatch stays off until the
     * next resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void registerNfc() {
        if (mNfcAdapter == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (mNfcAdapter.isEnabled()) {
            mNfcAdapter.enableForegroundDispatch(mActivity, mPendingIntent, mIntentFilter, mTechLists);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregisterNfc() {
        if (mNfcAdapter == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (mNfcAdapter.isEnabled()) {
            mNfcAdapter.disableForegroundDispatch(mActivity);
        }
    }

    /**
     * After this, getString returns null and setStatus stops calling back; shutdown lets queued
     * writes finish, but a later writeCard is rejected by the executor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mActivity = null;
        mThreadPool.shutdown();
    }

    public void onNewIntent(Intent intent) {
        // Reading stays paused until a status is reported; every return path below, including the
        // exception handler, goes through setStatus.
        if (mIsPaused) {
            return;
        }
        try {
            pauseReadCard();
            if (intent == null) {
                setStatus(STATUS_READ_CARD_FAILED, getString(R.string.pls_re_read_card));
                return;
            }
            // Only ACTION_TAG_DISCOVERED intents carrying a MIFARE Classic tag yield a card;
            // anything else gives null.
            mMfc = getMifareClassic(intent);
            if (mMfc == null) {
                setStatus(STATUS_READ_CARD_FAILED, getString(R.string.read_card_failed_or_not_m1_card));
                return;
            }
            /** 获取UID，读取卡片的序列号 */
            byte[] physicsId = M1Util.getCardPhysicsID(mMfc);
            if (physicsId == null) {
                setStatus(STATUS_READ_CARD_FAILED, getString(R.string.read_card_failed));
                return;
            }
            // The UID hex string is both what the listener receives and the input for deriving
            // this card's key A.
            String uid = HEX.bytesToHex(physicsId);
            /** 根据UID计算密钥A */
            final byte[] keyA = M1Util.getKey(HEX.hexToBytes(uid), KEY_A, M1Util.KeyType.A);
            byte[] phoneBytes;
            byte type = 0;
            //密码A读
            phoneBytes = M1Util.read(mMfc, M1Util.KeyType.A, keyA, SECTOR, INDEX_DATA);
            String phone = null;
            // Reading with the derived key A succeeding (type 1) means the card was already
            // written by realWriteCard; a null or empty result counts as failure.
            if (phoneBytes != null && phoneBytes.length > 0) {
                type = 1;
                phone = M1Util.byteCardNoToString(phoneBytes);
            }
            //默认密码A读
            if (phoneBytes == null || phoneBytes.length == 0) {
                // The factory default key is tried next (type 2) for cards whose sector 1 has not
                // been written yet.
                phoneBytes = M1Util.read(mMfc, M1Util.KeyType.A, MifareClassic.KEY_DEFAULT, SECTOR, INDEX_DATA);
                if (phoneBytes != null && phoneBytes.length > 0) {
                    type = 2;
                    phone = M1Util.byteCardNoToString(phoneBytes);
                    // A number made only of zeros is treated as no number, so a blank card reports
                    // a null phone.
                    if (!TextUtils.isEmpty(phone) && phone.matches("0+")) {
                        phone = null;
                    }
                }
            }
            // Type 0 means neither key could read block 0.
            if (type == 0) {
                setStatus(STATUS_READ_CARD_FAILED, getString(R.string.read_card_failed_or_not_m1_card));
            } else {
                setStatus(STATUS_READ_CARD_SUCCESS, getString(R.string.read_card_success));
                if (mListener != null) {
                    mListener.onNfcReadCardSuccess(uid, phone);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setStatus(STATUS_READ_CARD_FAILED, getString(R.string.mc_read_card_exception));
        }
    }

    private void setStatus(final int status, final String msg) {
        // Every status report also resumes reading, including reports from writes and clears.
        resumeReadCard();
        // mActivity is copied into a local because onDestroy can null the field between the check
        // and the use.
        FragmentActivity activity = mActivity;
        if (activity != null && mListener != null) {
            // Writes call this from the worker thread, so the listener is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onNfcStatusChanged(status, msg);
                }
            });
        }
    }

    private MifareClassic getMifareClassic(Intent intent) {
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // MifareClassic.get returns null when the tag does not support MIFARE Classic.
            return MifareClassic.get(tag);
        }
        return null;
    }

    public void writeCard(final String cardId, final String cardNo) {
        if (mMfc == null) {
            setStatus(STATUS_WRITE_CARD_FAILED, getString(R.string.read_card_failed_or_not_m1_card));
            return;
        }
        // cardId is decoded as hex to derive the keys; for a later read to succeed with the
        // derived key A, it has to be the UID that onNewIntent reported.
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardNo)) {
            setStatus(STATUS_WRITE_CARD_FAILED, getString(R.string.not_get_card_id_or_card_no));
            return;
        }
        // The single worker thread runs writes one at a time, in the order they were submitted.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // mMfc is read when the task runs, not when it is queued, so a card tapped in
                // between is the one written.
                realWriteCard(mMfc, cardId, cardNo);
            }
        });
    }

    private void realWriteCard(MifareClassic mc, String cardId, String cardNo) {
        // The lock is a static array, so writes from every instance are serialized, not just this
        // one's.
        synchronized (BLOCKS) {
            //先用默认密码以密码B写入卡号数据块
            M1Util.KeyType keyType = M1Util.KeyType.B;
            // The data block is written first because, once the trailer below sets the derived
            // keys, KEY_DEFAULT should no longer authenticate the sector.
            try {
                if (!M1Util.write(mc, keyType, MifareClassic.KEY_DEFAULT, M1Util.cardNoToBytes(cardNo), SECTOR, INDEX_DATA)) {
                    setStatus(STATUS_WRITE_CARD_FAILED, getString(R.string.write_card_data_failed));
                    return;
                }
            } catch (IOException e) {
                //密码B写入异常，则尝试使用密码A写入
                keyType = M1Util.KeyType.A;
                // Key B failing with an IOException falls back to key A; the key type that worked
                // is kept for the trailer write.
                try {
                    if (!M1Util.write(mc, keyType, MifareClassic.KEY_DEFAULT, M1Util.cardNoToBytes(cardNo), SECTOR, INDEX_DATA)) {
                        setStatus(STATUS_WRITE_CARD_FAILED, getString(R.string.write_card_data_failed));
                        return;
                    }
                } catch (IOException e2) {
                    setStatus(STATUS_WRITE_CARD_FAILED, getString(R.string.write_card_data_failed) + ":" + e2.getMessage());
                    return;
                }
            }
            try {
                // These derived keys replace KEY_DEFAULT in the trailer, so later reads in
                // onNewIntent need the same id-derived key A.
                byte[] keyA = M1Util.getKey(HEX.hexToBytes(cardId), KEY_A, M1Util.KeyType.A);
                byte[] keyB = M1Util.getKey(HEX.hexToBytes(cardId), KEY_B, M1Util.KeyType.B);
                //控制块：密钥A(6字节) + 权限(4字节) + 密钥B(6字节)
                byte[] controlBytes = new byte[16];
                byte[] permission = M1Util.getPermission(BLOCKS);
                // Bytes 0-5 take keyA[0..5], so getKey must return at least 6 bytes.
                for (int i = 0; i < 6; i++) {
                    controlBytes[i] = keyA[i];
                }
                // Index i maps to permission[i-6], so byte 6 takes permission[0] and byte 9 takes
                // permission[3].
                for (int i = 6; i < 10; i++) {
                    controlBytes[i] = permission[i - 6];
                }
                // Byte 10 takes keyB[0] and byte 15 takes keyB[5].
                for (int i = 10; i < 16; i++) {
                    controlBytes[i] = keyB[i - 10];
                }
                if (!M1Util.write(mc, keyType, MifareClassic.KEY_DEFAULT, controlBytes, SECTOR, INDEX_PERMISSION)) {
                    setStatus(STATUS_WRITE_CARD_FAILED, getString(R.string.write_card_control_failed));
                    return;
                }
                // setStatus posts the status first, so the listener sees the status before
                // onNfcWriteCardSuccess.
                setStatus(STATUS_WRITE_CARD_SUCCESS, getString(R.string.write_card_control_success));
                if (mActivity != null && mListener != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the task because the listener can be replaced
                            // or cleared before the posted task runs.
                            if (mListener != null) {
                                mListener.onNfcWriteCardSuccess(cardId, cardNo);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                setStatus(STATUS_WRITE_CARD_FAILED, getString(R.string.write_card_control_failed));
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike writeCard, this runs on the caller's thread and does not take the BLOCKS lock.
     */
    public void clearCard(String cardId) {
        boolean isSuccess = false;
        M1Util.KeyType keyType;
        byte[] key;
        try {
            //先用根据卡号计算的密码B清除数据块
            keyType = M1Util.KeyType.B;
            // Key B derived from cardId is tried first, for cards that realWriteCard has already
            // written.
            key = M1Util.getKey(HEX.hexToBytes(cardId), KEY_B, M1Util.KeyType.B);
            if (!M1Util.write(mMfc, keyType, key, new byte[16], SECTOR, INDEX_DATA)) {
                //失败则用默认密码以密码A清除
                keyType = M1Util.KeyType.A;
                key = MifareClassic.KEY_DEFAULT;
                // The default key A is used only when the derived key B write returns false; if
                // that write throws, there is no fallback and the clear fails.
                isSuccess = M1Util.write(mMfc, keyType, key, new byte[16], SECTOR, INDEX_DATA);
            } else {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            setStatus(STATUS_CLEAR_CARD_FAILED, getString(R.string.clear_card_exception));
            Log.w("ClearCard", "first clear failed : " + e.getMessage());
            return;
        }
        if (isSuccess) {
            // M1Util.clear gets whichever key type and key just wrote block 0.
            isSuccess = M1Util.clear(mMfc, keyType, key);
        }
        setStatus(isSuccess ? STATUS_CLEAR_CARD_SUCCESS : STATUS_CLEAR_CARD_FAILED, getString(isSuccess ? R.string.clear_card_success : R.string.clear_card_failed));
    }

    /**
     * Public so callers can also hold off reads; the next setStatus resumes them.
     */
    public void pauseReadCard() {
        mIsPaused = true;
    }

    public void resumeReadCard() {
        mIsPaused = false;
    }

    /**
     * Returns null once onDestroy has run, which only happens when setStatus will not call back
     * anyway.
     */
    private String getString(int resId) {
        FragmentActivity activity = mActivity;
        if (activity == null) {
            return null;
        } else {
            return activity.getResources().getString(resId);
        }
    }

}
