/*
 * Engine contract that receives video frames per channel and exposes its controller and output.
 * Stream events default to doing nothing, and the splicing direction defaults to 0.
 */
package com.ralrevio.sdk.base.player;

public interface PlayerEngine {
    void onVideoFrame(int channel, int streamType, byte[] data, long timestamp, int width, int height, int checksum, boolean isKey, int timeScale, int timeRate, long sequence);

    default void onStreamEvent(int channel, int state) {}

    PlayerController getController();

    default int getSplicingDir(int channel) {
        return 0;
    }

    PlayerOutput getOutput();

    void release();
}
