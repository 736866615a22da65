/*
 * Immutable settings for the audio processor, made through the nested Builder. Each setter stores
 * one value and returns the builder for chaining, and build copies the values into final fields.
 * AudProcessor.config turns down a config with a sample rate that is not positive or a negative
 * delay.
 */
package com.ralrevio.sdk.talk.core;

/**
 * Settings of the talk audio processor: sample rate, echo-cancel and noise-suppression modes and
 * the echo delay in milliseconds.
 */
public class AudConfig {
    private final int sampleRate;
    private final int echoMode;
    private final int noiseMode;
    private final int delay;

    /**
     * The constructor is private, so Builder.build is the only way to make a config. Values are
     * copied in, so later changes to the builder leave this config as it is.
     */
    private AudConfig(Builder builder) {
        this.sampleRate = builder.sampleRate;
        this.echoMode = builder.echoMode;
        this.noiseMode = builder.noiseMode;
        this.delay = builder.delay;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getEchoMode() {
        return echoMode;
    }

    public int getNoiseMode() {
        return noiseMode;
    }

    public int getDelay() {
        return delay;
    }

    public static class Builder {
        /**
         * When a setter is not called, the defaults are 8000 Hz for the sample rate and 0 for echo
         * mode, noise mode and delay.
         */
        private int sampleRate = 8000;
        private int echoMode;
        private int noiseMode;
        private int delay;

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setEchoMode(int echoMode) {
            this.echoMode = echoMode;
            return this;
        }

        public Builder setNoiseMode(int noiseMode) {
            this.noiseMode = noiseMode;
            return this;
        }

        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public AudConfig build() {
            return new AudConfig(this);
        }
    }
}
