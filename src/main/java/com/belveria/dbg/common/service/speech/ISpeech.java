package com.belveria.dbg.common.service.speech;

/**
 * Contract for a speech engine. SpeechService holds one implementation of it.
 */
public interface ISpeech {

    /**
     * 语音朗读，默认朗读完了之后才会继续播放下一条，如要停止需要手动调用stopSpeech
     *
     * @param content 需要朗读的内容
     */
    void speech(final String content);

    /**
     * 停止朗读，用于停止正在朗读的内容
     */
    void stopSpeech();

    /**
     * 释放
     */
    void release();
}
