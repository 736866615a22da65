package com.ralrevio.sdk.talk.core;

/**
 * Echo cancelling and noise suppression of the talk microphone. The native processing library is
 * not loaded here: this stand-in checks the configuration and frame size as the library would and
 * passes the audio through unchanged. Calls return 0 on success, -1 on a bad argument or state.
 */
public class AudProcessor {
    private static final AudProcessor INSTANCE = new AudProcessor();

    private AudConfig config;
    private int frameSize;
    private boolean started;

    public static AudProcessor getInstance() {
        return INSTANCE;
    }

    public synchronized int config(AudConfig config) {
        if (config == null || config.getSampleRate() <= 0 || config.getDelay() < 0) {
            return -1;
        }
        this.config = config;
        return 0;
    }

    /**
     * Starts processing frames of frameSize bytes.
     */
    public synchronized int start(int frameSize) {
        if (config == null || frameSize <= 0 || frameSize % 2 != 0) {
            return -1;
        }
        this.frameSize = frameSize;
        started = true;
        return 0;
    }

    public synchronized byte[] process(byte[] frame) {
        if (!started || frame == null) {
            return frame;
        }
        byte[] out = new byte[frame.length];
        System.arraycopy(frame, 0, out, 0, frame.length);
        return out;
    }

    public synchronized void stop() {
        started = false;
        frameSize = 0;
    }
}
