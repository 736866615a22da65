/*
 * Defines playback, talk and microphone control. The stat listener, audio sending and voice type
 * default to no-ops, so implementations may leave them out.
 */
package app.player;

import java.io.InputStream;

public interface Player {
    default void setStatListener(ValueListener listener) {}

    void startTalk(FrameListener listener);

    void release();

    int stopMicrophone();

    boolean isPlaying();

    int startMicrophone(boolean processing);

    default void sendAudio(InputStream audio, int type, FrameListener result, FrameListener done) {}

    default void setVoiceType(int voiceType) {}
}
