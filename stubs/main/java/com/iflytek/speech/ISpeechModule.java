package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech service SDK's ISpeechModule (the engine handle passed to
 * InitListener). No registry serves that SDK; the app uses the type only.
 */
public interface ISpeechModule {
}
