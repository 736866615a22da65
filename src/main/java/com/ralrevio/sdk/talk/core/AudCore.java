package com.ralrevio.sdk.talk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The voice changer of two-way talk: pitch shifting of 16-bit PCM. The native SoundTouch library
 * is not loaded here; this Java version shifts the pitch of each block by resampling it and keeps
 * the block's length, cutting the resampled block or repeating it from its start.
 */
public class AudCore {
    private static final AudCore sCore = new AudCore();
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private final Map<Long, Shifter> shifters = new ConcurrentHashMap<>();

    public static AudCore getsCore() {
        return sCore;
    }

    /**
     * Returns a handle for processSoundTouch; pitch is in semitones (e.g. 8 up, -8 down), tempo
     * and rate 1.0 keep the speed.
     */
    public long createSoundTouch(int sampleRate, int channels, float tempo, int pitch, float rate) {
        long handle = sNextHandle.getAndIncrement();
        double ratio = Math.pow(2.0, pitch / 12.0) * rate / tempo;
        shifters.put(handle, new Shifter(Math.max(1, channels), ratio));
        return handle;
    }

    public byte[] processSoundTouch(long handle, byte[] pcm) {
        Shifter shifter = shifters.get(handle);
        if (shifter == null || pcm == null) {
            return pcm;
        }
        return shifter.process(pcm);
    }

    public void destroySoundTouch(long handle) {
        shifters.remove(handle);
    }

    private static final class Shifter {
        final int channels;
        final double ratio;

        Shifter(int channels, double ratio) {
            this.channels = channels;
            this.ratio = ratio;
        }

        byte[] process(byte[] pcm) {
            int frames = pcm.length / 2 / channels;
            if (frames == 0) {
                return pcm;
            }
            byte[] out = new byte[frames * 2 * channels];
            int resampledFrames = Math.max(1, (int) (frames / ratio));
            for (int i = 0; i < frames; i++) {
                // position in the block resampled by ratio, repeated when it is shorter
                double src = (i % resampledFrames) * ratio;
                int i0 = Math.min((int) src, frames - 1);
                int i1 = Math.min(i0 + 1, frames - 1);
                double t = src - i0;
                for (int c = 0; c < channels; c++) {
                    int s0 = sample(pcm, i0 * channels + c);
                    int s1 = sample(pcm, i1 * channels + c);
                    int v = (int) Math.round(s0 + (s1 - s0) * t);
                    int o = (i * channels + c) * 2;
                    out[o] = (byte) v;
                    out[o + 1] = (byte) (v >> 8);
                }
            }
            return out;
        }

        private static int sample(byte[] pcm, int index) {
            return (short) ((pcm[index * 2] & 0xff) | (pcm[index * 2 + 1] << 8));
        }
    }
}
