/*
 * Several actions come in start and stop pairs: call and hangUp, startSending and stopSending,
 * startSiren and stopSiren, and startPlayback and stopPlayback. The call and siren actions have
 * matching SubtitleListener callbacks, such as onCallResult and onSirenStarted.
 */
package app.player.ui;

import com.module.common.business.DeviceWrapper;

import app.preview.PlaybackPlayer;

/**
 * PlaybackPlayer typed on SubtitleListener, covering the talk call, the siren and video quality.
 */
public interface SubtitlePresenter extends PlaybackPlayer<SubtitleListener> {
    void hangUp();

    void updateTracks(int[] videoTracks, int[] audios, int[] disables);

    void stopPlayback();

    void setVoiceType(int voiceType);

    boolean startPlayback();

    void startSiren();

    void resumePlayback();

    void armRecordCheck();

    void stopSiren();

    void stopSending();

    void resumeActiveChannels();

    boolean isSoundEnabled();

    boolean switchVideoQuality(int quality);

    int getVideoQuality();

    void startSending(boolean processing);

    void call();

    DeviceWrapper getDevice();

    String getDeviceId();

    void onProgressChanged(int orientation);
}
