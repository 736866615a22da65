package app.player.ui;

import app.preview.PlaybackPlayer;

/**
 * PlaybackPlayer typed on PlayerListener, adding track updates, the device id and stopPlayback.
 */
public interface PlaybackPresenter extends PlaybackPlayer<PlayerListener> {
    void updateTracks(int[] videoTracks, int[] audios, int[] disables);

    String getDeviceId();

    void stopPlayback();
}
