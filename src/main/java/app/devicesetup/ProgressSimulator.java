/*
 * Runs a fake progress counter on this Handler's message queue. Each MSG_PROGRESS message carries
 * the current value in arg1, and handleMessage posts the value plus one after a random delay,
 * until it reaches 100 or the threshold. The state field (idle, running, paused) decides whether a
 * delivered message moves the chain on or only records lastProgress; start, pause, stop and
 * reportProgress change that state and the pending queue. An optional Callback2 can override each
 * value and decides whether progress keeps creeping past the threshold toward a scheduled final
 * 100.
 */
package app.devicesetup;

import android.os.Handler;
import android.os.Message;

import java.security.SecureRandom;

public final class ProgressSimulator extends Handler {
    /**
     * Message codes. MSG_REPORT messages only update lastProgress and reach the callback; they
     * never move the chain on.
     */
    private static final int MSG_PROGRESS = 7;
    private static final int MSG_REPORT = 8;
    private static final int DEFAULT_BASE_DELAY = 1000;
    private static final int DEFAULT_JITTER = 200;
    /**
     * Upper bound for random.nextInt, so the jitter multiplier runs from 0 to 11; with the
     * defaults a step is 1000 to 3200 ms.
     */
    private static final int MAX_BASE_STEPS = 12;
    /**
     * Subtracted so the final 100 message lands this many ms before maxDuration runs out.
     */
    private static final int MIN_REMAINING = 2000;

    private final SecureRandom random = new SecureRandom();
    /**
     * Time budget in ms, counted from the last start() call, that spaces out the slow ticks and
     * the final 100 once the threshold is reached.
     */
    private final int maxDuration = 180000;

    private int threshold = 95;
    private int baseDelay = DEFAULT_BASE_DELAY;
    private int jitterStep = DEFAULT_JITTER;

    private int state = 0; // 0: idle, 1: running, 2: paused
    private long startTime;
    private long pauseTime;
    /**
     * Value of the last message handled while not idle; start resumes from it after a pause.
     */
    private int lastProgress;
    private Callback2 callback;

    public interface Callback2 {
        boolean shouldStop(ProgressSimulator simulator);
        int adjustProgress(ProgressSimulator simulator, int progress);
    }

    public void setBaseDelay(int ms) {
        this.baseDelay = ms;
    }

    public void setJitterStep(int ms) {
        this.jitterStep = ms;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * The time budget restarts on every call, even while already running.
     */
    public void start(int startProgress) {
        startTime = System.currentTimeMillis();
        pauseTime = 0;
        switch (state) {
            case 0: // idle -> start fresh
                state = 1;
                sendProgress(MSG_PROGRESS, startProgress, 0);
                break;
            case 2: // paused -> resume
                state = 1;
                // Drops any tick still pending from before the pause, so only one chain runs after
                // resuming.
                removeMessages(MSG_PROGRESS);
                sendProgress(MSG_PROGRESS, lastProgress, 0);
                break;
            case 1: // already running, just reset timer
                break;
        }
    }

    /**
     * Only flips the state. A tick still queued arrives, stores its value in lastProgress and does
     * not reschedule, so the chain ends there.
     */
    public void pause() {
        if (state == 1) {
            state = 2;
        }
    }

    public void stop() {
        state = 0;
        // A null token removes every pending message of both codes.
        removeCallbacksAndMessages(null);
    }

    /**
     * While running, this replaces the pending tick so the chain continues from the reported value
     * at once; otherwise it only posts MSG_REPORT.
     */
    public void reportProgress(int progress) {
        if (state == 1) {
            removeMessages(MSG_PROGRESS);
            sendProgress(MSG_PROGRESS, progress, 0);
        } else {
            sendProgress(MSG_REPORT, progress, 0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        int progress = msg.arg1;
        // Runs for every message in any state; 0 means no override, so an override can never set
        // the value to 0.
        int overridden = callback != null ? callback.adjustProgress(this, progress) : 0;

        if (state != 0) {
            lastProgress = progress;
        }
        if (msg.what != MSG_PROGRESS || state != 1) {
            return;
        }

        int step = baseDelay + random.nextInt(MAX_BASE_STEPS) * jitterStep;
        // An override replaces the base, e.g. progress 40 with override 60 gives next 61.
        int next = (overridden != 0 ? overridden : progress) + 1;

        // The final 100 message produces next 101 and ends the run here.
        if (next >= 100) {
            state = 0;
            removeMessages(MSG_PROGRESS);
            return;
        }

        if (next >= threshold && callback != null && !callback.shouldStop(this)) {
            if (pauseTime == 0) {
                pauseTime = System.currentTimeMillis();
                int elapsed = (int) (pauseTime - startTime);
                // Example: threshold reached 30000 ms after start gives remaining = min(150000,
                // 180000) - 2000 = 148000, so 100 is posted 148 s later and the slow ticks below
                // come every max(30000, step) ms; past 178000 ms elapsed, step is used instead.
                int remaining = Math.min(maxDuration - elapsed, maxDuration) - MIN_REMAINING;
                sendProgress(MSG_PROGRESS, 100, Math.max(remaining, step));
            }
            int elapsed = (int) (pauseTime - startTime);
            sendProgress(MSG_PROGRESS, next, Math.max((maxDuration - elapsed) / 5, step));
            return;
        }

        // With no callback, or when shouldStop returns true, the run ends at the threshold and the
        // value next is never delivered.
        if (next >= threshold) {
            state = 0;
            removeMessages(MSG_PROGRESS);
            return;
        }

        sendProgress(MSG_PROGRESS, next, step);
    }

    private void sendProgress(int what, int progress, int delay) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = progress;
        // A zero or negative delay posts immediately.
        if (delay > 0) {
            sendMessageDelayed(msg, delay);
        } else {
            sendMessage(msg);
        }
    }
}
