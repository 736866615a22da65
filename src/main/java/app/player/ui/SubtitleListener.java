package app.player.ui;

import base.BaseListener;

/**
 * Listener type for SubtitlePresenter's subtitle events.
 */
public interface SubtitleListener extends BaseListener {
    void onSubtitleTrack(int track);
    void onSubtitleStyle(boolean fullDisplay);
    void onSubtitleToggle(boolean enabled);
    void onSubtitleChanged(boolean available, boolean users);
    void onSubtitleEnabled(boolean enabled);
    void onSubtitleShown();
}
