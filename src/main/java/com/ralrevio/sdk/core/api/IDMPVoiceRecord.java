package com.ralrevio.sdk.core.api;

/**
 * 语音对讲接口
 *
 */
public interface IDMPVoiceRecord {

    /**
     * 开始录音
     */
    void startRecord();

    /**
     * 停止录音
     */
    void stopRecord();

    /**
     * 获取录音文件路径
     *
     */
    String getFilePath();
}
