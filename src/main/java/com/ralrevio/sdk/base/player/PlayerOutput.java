/*
 * Output side for video frames, audio frames and OSD text or textures. It has hooks to run work on
 * the render thread, or to post it now or after a delay, and it exposes its controller.
 */
package com.ralrevio.sdk.base.player;

public interface PlayerOutput {

    void drawOSDText(String text);

    void deliverVideoFrame(int width, int height, byte[] data, long dataPtr, int reserved, int size, int depth, boolean convertYuv, int sourceType, int mode, int screenIndex, long frameId);

    void deliverAudioFrame(byte[] data);

    void runOnRenderThread(Runnable runnable);

    void post(Runnable runnable);

    void postDelayed(Runnable runnable , long delay);

    void drawOSDTexture(int width, int height, long data, int from);

    PlayerController getController();
}
