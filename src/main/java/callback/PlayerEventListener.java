/*
 * Player event callback whose methods all have empty default bodies, so an implementer overrides
 * only the events it needs. getDefaultCode returns 0 unless overridden. The events cover play
 * state, error codes, track lists, volume, state, rectangle and crop changes, frame size and rate,
 * buffering counts and playback speed.
 */
package callback;

public interface PlayerEventListener {
    default int getDefaultCode() {
        return 0;
    }

    default void onPlayStateChanged(boolean start, int state, int ssTime) {
    }

    default void onErrorCode(int errorCode) {
    }

    default void onTrackInfo(int trackType, int[] audio, int[] video, int[] subtitle) {
    }

    default void onVolumeChanged(float leftVolume, float rightVolume, float currentPlaybackTime) {

    }

    default void onStateChanged(int state) {
    }

    default void onRectChanged(int srcWidth, int maxDimension, int oldRotation, int newRotation) {
    }

    default void onCropRectChanged(int srcWidth, int maxDimension, int rotationDiff, int quantization) {
    }

    default void onFrameRectChanged(int frameWidth, int frameHeight, int bitRate, int frameRate) {
    }

    default void onBufferingUpdate(int framesSent) {
    }

    default void onPlaybackSpeedChanged(float playbackSpeed, boolean isPlaying) {
    }
}
