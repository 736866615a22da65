package app.player.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.mvp.MvpPresenter;

/**
 * Presenter for PlayerView. restoreState must be given a non-null Bundle.
 */
public interface PlayerPresenter extends MvpPresenter<PlayerView> {
    void pause();

    Bundle getPlayerState();

    void restoreState(@NonNull Bundle savedInstanceState);

    Bundle getExtras();
}
