package app.player.ui;

import app.preview.PlaybackPlayer;

/**
 * PlaybackPlayer typed on PlayerListener, adding track updates, a source getter and release.
 */
public interface PlaybackPresenter extends PlaybackPlayer<PlayerListener> {
    void updateTracks(int[] ids, int[] types, int[] formats);

    String getSource();

    void release();
}
