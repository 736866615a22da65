/*
 * BasePlayer.attachSurface and getCurrentRender return this type, and PlayerEngine and
 * PlayerOutput each expose one through getController. Screen-targeted calls take an int screen
 * index, while split mode, zoom levels, viewport size, border color and animation durations are
 * passed as plain values.
 */
package com.ralrevio.sdk.base.player;

import com.ralrevio.sdk.base.pojo.Size;

import callback.PlayerEventListener;
import callback.ViewportListener;

/**
 * Render and touch settings of a paged player; most calls target a screen, and getFrameSize takes an
 * index.
 */
public interface PlayerController {

    int getSplitMode();

    void setSurfaceCallback(ViewportListener mSurfaceCallback);

    void setEventListener(PlayerEventListener listener);

    void setViewport(int width,int height);

    void resetZoom(int duration);

    void resetScreenZoom(int screenIndex);

    void setBorderColor(int color);

    /**
     * Read-side counterpart of setScreenHasTexture for the same screen index.
     */
    boolean hasScreenTexture(int screenIndex);

    void setKeepAspectEnabled(boolean enabled, int screenIndex);

    void setZoomLevels(float[] levels);

    void setRecordAudio(boolean record);

    void dismissLoading(int screenIndex);

    void setKeepAspectForAllScreens(boolean enable);

    boolean isKeepAspectEnabled(int screenIndex);

    void setSplitMode(int splitMode);

    void reset();

    void setScale(float scale, int duration);

    void setTapZoomEnabled(boolean enabled);

    void setPageFlipEnabled(boolean enabled);

    void setScreenHasTexture(int screenIndex);

    void setScreenCount(int count);

    void stopRecord(boolean stop);

    void showLoading(int screenIndex);

    void setScaleEnabled(boolean enabled);

    void selectScreen(int screenIndex);

    Size getFrameSize(int idx);
}
