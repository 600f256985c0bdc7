/*
 * Injectable speech entry point that always builds a TextToSpeechService from the Application and
 * forwards each text to it unchanged.
 */
package com.belveria.dbg.common.service.speech;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SpeechService {

    //为了扩展，暂时预留，仅支持官方语音
    private ISpeech speech;
    public static final int GG_TTS = 1;
    public static final int XF_TTS = 1; //科大讯飞

    @Inject
    public SpeechService(Application context) {
        speech = new TextToSpeechService(context);
    }

    public void speech(String content) {
        if (speech != null) {
            speech.speech(content);
        }
    }

    /**
     * 保留参数
     */
    public void speech(String content, boolean playComplete) {
        // playComplete is not passed on, so this overload behaves exactly like speech(content).
        if (speech != null) {
            speech.speech(content);
        }
    }

}
