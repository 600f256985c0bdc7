package com.iflytek.speech;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the iFlytek speech service SDK's SpeechSynthesizer (text to speech through the
 * separate speech service app; no registry serves that SDK). There is no speech engine here:
 * nothing is spoken, and startSpeaking reports failure (-1).
 */
public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";

    public SpeechSynthesizer(Context context, InitListener listener) {
    }

    public int setParameter(String key, String value) {
        return 0;
    }

    public boolean isSpeaking() {
        return false;
    }

    public int stopSpeaking(SynthesizerListener listener) {
        return 0;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        Log.d(TAG, "no speech engine, not spoken: " + text);
        return -1;
    }

    /** Spelt as in the SDK. */
    public void destory() {
    }
}
