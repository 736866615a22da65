package com.ralrevio.sdk.base.player;

import com.ralrevio.sdk.base.pojo.Size;

import callback.PlayerEventListener;
import callback.ViewportListener;

/**
 * Render and audio settings of a player; some calls target a channel, and getFrameSize takes an
 * index.
 */
public interface PlayerController {

    int getState();

    void setSurfaceCallback(ViewportListener mSurfaceCallback);

    void setRenderConfig(PlayerEventListener callback);

    void setViewport(int width,int height);

    void setScaleMode(int mode);

    void setZoom(int level);

    void setSpeed(int speed);

    boolean isRecordingChannel(int channel);

    void setChannelEnabled(boolean enabled, int channel);

    void setColorMatrix(float[] matrix);

    void setRecordAudio(boolean record);

    void setRenderMode(int mode);

    void setLooping(boolean loop);

    boolean isRendering(int channel);

    void setFrameRate(int frameRate);

    void reset();

    void setAlpha(float alpha, int channel);

    void setSmoothing(boolean enable);

    void setPreview(boolean preview);

    void setFps(int fps);

    void setBrightness(int progress);

    void setMirror(boolean mirror);

    void setVolume(int volume);

    void setMute(boolean mute);

    void setRotation(int rotation);

    Size getFrameSize(int idx);
}
