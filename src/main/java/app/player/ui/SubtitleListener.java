package app.player.ui;

import app.preview.PlaybackView;

/**
 * Listener type for SubtitlePresenter's subtitle events.
 */
public interface SubtitleListener extends PlaybackView {
    void onSubtitleTrack(int track);
    void onSubtitleStyle(boolean fullDisplay);
    void onSubtitleToggle(boolean enabled);
    void onSubtitleChanged(boolean available, boolean users);
    void onSubtitleEnabled(boolean enabled);
    void onSubtitleShown();
}
