package app.player.ui;

import app.mvp.MvpView;

/**
 * Player screen view that adds play state and media display to MvpView.
 */
public interface PlayerView extends MvpView {
    void setPlaying(boolean playing);

    void showMedia(String url, int button, int type, int pos, long total);
}
