package app.preview;

import android.os.Bundle;

import app.mvp.MvpPresenter;

/**
 * A presenter playing one channel of a device on its view: audio, snapshots and local recordings
 * of the channel shown.
 */
public interface PlaybackPlayer<V extends PlaybackView> extends MvpPresenter<V> {
    void readArguments(Bundle savedState);

    int getChannel();

    void setChannel(int channel);

    boolean isEnabled();

    void setEnabledState(boolean enabled, boolean calledOnRebind);

    void enableAudio(boolean audio, boolean mute, boolean... combineRenders);

    void toggleRender();

    void takePhoto();

    void captureAllThumbs();

    void startRecord();

    void stopRecording(boolean removeThumb);

    void stopAllRecording();

    boolean checkNotRecording(String prompt);
}
