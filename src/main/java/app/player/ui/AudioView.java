package app.player.ui;

import app.mvp.MvpView;

/**
 * View side of the audio controls, bound to AudioPresenter.
 */
public interface AudioView extends MvpView {
    void showAudioPanel();

    void setVolume(int oldMute, int currentState);

    void setMuted(boolean isMuted);
}
