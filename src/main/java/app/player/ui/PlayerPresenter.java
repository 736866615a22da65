package app.player.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.mvp.MvpPresenter;

/**
 * Presenter for PlayerView. readArguments must be given a non-null Bundle.
 */
public interface PlayerPresenter extends MvpPresenter<PlayerView> {
    void loadServiceInfo();

    Bundle getServicePageArgs();

    void readArguments(@NonNull Bundle args);

    Bundle getServiceDetailArgs();
}
