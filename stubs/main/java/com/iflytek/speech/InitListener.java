package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech service SDK's InitListener (no registry serves that SDK):
 * told the result code when the engine has started.
 */
public interface InitListener {
    void onInit(ISpeechModule module, int code);
}
