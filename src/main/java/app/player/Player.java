package app.player;

import java.io.InputStream;

/**
 * Methods with default bodies do nothing unless an implementation overrides them.
 */
public interface Player {
    /**
     * Optional; the default implementation ignores the listener.
     */
    default void setStatListener(ValueListener listener) {}

    void setFrameListener(FrameListener listener);

    void release();

    int getState();

    boolean isPlaying();

    int setMuted(boolean muted);

    default void onData(InputStream playUri, int callback, FrameListener playError, FrameListener metadata) {}

    default void onProgress(int progress) {}
}
