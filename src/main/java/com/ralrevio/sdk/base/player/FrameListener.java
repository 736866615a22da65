/*
 * Listener for per-channel video texture data with timing, size and sequence fields, for raw audio
 * frames, and for OSD texture notifications.
 */
package com.ralrevio.sdk.base.player;

public interface FrameListener {
    void onTextureAvailable(int channel, int streamType, byte[] data, long timestamp, int width, int height, int type, int timeScale, int timeRate, long sequence);

    void onAudioFrameAvailable(byte[] data);

    void onOSDTextureAvailable(int channel, int streamType, long timestamp, int width, int height, long sequence);
}
