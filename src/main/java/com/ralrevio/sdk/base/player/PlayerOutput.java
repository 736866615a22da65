package com.ralrevio.sdk.base.player;

/**
 * Receives frames for one device and runs or schedules work on the player's threads.
 */
public interface PlayerOutput {

    void setDataSource(String deviceId);

    void deliverVideoFrame(int channel, int streamType, byte[] data, long timestamp, int width, int height, int type, boolean isKey, int timeScale, int timeRate, int checksum, long sequence);

    void deliverAudioFrame(byte[] data);

    void runOnRenderThread(Runnable runnable);

    void post(Runnable runnable);

    void postDelayed(Runnable runnable , long delay);

    void updateStreamState(int channel, int state, long pts, int bufferCount);

    PlayerController getController();
}
