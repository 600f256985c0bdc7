/*
 * Speaks texts one at a time through Android TextToSpeech. speech() appends to a queue and starts
 * the head only when no utterance is in flight, as tracked by isFirst. After that, each onDone or
 * onError callback polls the next text. An empty queue resets isFirst, so the next speech() call
 * restarts the chain. onInit records the engine status and sets the language from the device
 * locale before draining. A failed or released engine is shut down and rebuilt on the next
 * speech() call.
 */
package com.belveria.dbg.common.service.speech;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.belveria.dbg.common.util.AppLog;
import com.belveria.sdk.loggerservice.Logger;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class TextToSpeechService extends UtteranceProgressListener implements ISpeech, TextToSpeech.OnInitListener {

    private static final String TAG = "TextToSpeech";
    private Context mContext;
    private TextToSpeech textToSpeech;
    /**
     * Holds the last setLanguage result. Values of LANG_AVAILABLE or higher mean the locale is
     * usable; negative results, for example missing data or an unsupported locale, keep texts
     * queued.
     */
    private int isSetLanguage;
    private int isInit;
    private Queue<String> queue = new LinkedList<>();
    /**
     * True while no utterance is in flight. It is read and written from callback threads as well
     * as callers, hence volatile.
     */
    private volatile boolean isFirst = true;

    TextToSpeechService(Context mContext) {
        this.mContext = mContext;
        init();
    }

    private void init() {
        // The engine initialises asynchronously and reports through onInit. Until then isInit is
        // back at its unreported value and the language unset, so speech() only queues: setLanguage
        // fails on an engine that is not yet bound.
        isInit = TextToSpeech.SUCCESS;
        isSetLanguage = TextToSpeech.LANG_NOT_SUPPORTED;
        textToSpeech = new TextToSpeech(mContext, this);
        textToSpeech.setPitch(1f);
        textToSpeech.setSpeechRate(1f);
        // The listener is this object, so finishing or failing an utterance is what advances the
        // queue.
        textToSpeech.setOnUtteranceProgressListener(this);
    }

    @Override
    public synchronized void speech(String content) {
        queue.offer(content);
        if (textToSpeech != null && isInit == TextToSpeech.SUCCESS) {
            // The language is retried on each call until it is available (language, country or
            // variant). Until then texts only accumulate.
            if (isSetLanguage < TextToSpeech.LANG_AVAILABLE) {
                isSetLanguage = textToSpeech.setLanguage(getLocale());
                Logger.log(TAG, "setLanguage on Speech :" + isSetLanguage);
                if (isSetLanguage < TextToSpeech.LANG_AVAILABLE) {
                    return;
                }
            }
            // Example: three calls arrive while nothing plays. The first starts speaking and the
            // other two wait in the queue until onDone polls them one by one.
            if (isFirst) {
                isFirst = false;
                startSpeech(queue.poll());
            }
        } else {
            // Init failed (or the engine was released): that engine is shut down and a new one
            // created, and its onInit drains the queue.
            release();
            init();
        }
    }

    private void startSpeech(String msg) {
        if (null != textToSpeech) {
            // QUEUE_FLUSH discards anything the engine still holds. Only one text is handed over
            // at a time, and the time-based utterance id is used only in log lines.
            textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void stopSpeech() {
        if (null != textToSpeech) {
            // Only the engine is stopped. Texts still in the queue stay there.
            textToSpeech.stop();
        }
    }

    @Override
    public void release() {
        if (null != textToSpeech) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            // Clearing the field makes the next speech() call take the rebuild branch.
            textToSpeech = null;
        }
    }

    @Override
    public void onInit(int status) {
        AppLog.d(TAG, "onInit:" + status);
        isInit = status;
        if (status == TextToSpeech.SUCCESS) {
            isSetLanguage = textToSpeech.setLanguage(getLocale());
            Logger.log(TAG, "setLanguage on init :" + isSetLanguage);
            // If the language is unusable, queued texts wait until a later speech() call retries
            // setLanguage.
            if (isSetLanguage < TextToSpeech.LANG_AVAILABLE) {
                return;
            }
            // Only one text is started here. The rest follow through onDone.
            pollSpeech();
        }
    }

    @Override
    public void onStart(String utteranceId) {
        AppLog.d(TAG, "onStart:" + utteranceId);
    }

    @Override
    public void onDone(String utteranceId) {
        AppLog.d(TAG, "onDone:" + utteranceId);
        pollSpeech();
    }

    @Override
    public void onError(String utteranceId) {
        AppLog.d(TAG, "onError:" + utteranceId);
        // Errors advance the queue too, so one failed text does not stall the ones behind it.
        pollSpeech();
    }

    /**
     * Shares the object lock with speech(), so queue polling and isFirst updates from callbacks
     * cannot interleave with new offers.
     */
    private synchronized void pollSpeech() {
        if (!queue.isEmpty()) {
            String speech = queue.poll();
            AppLog.d(TAG, "pollSpeech:" + speech);
            startSpeech(speech);
        } else {
            isFirst = true;
        }
    }

    private Locale getLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, the first entry of the user's locale preference list is used.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        AppLog.d(TAG, "语言:" + locale);
        return locale;
    }
}
