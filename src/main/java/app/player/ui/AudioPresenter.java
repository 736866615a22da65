package app.player.ui;

import android.os.Bundle;

import app.mvp.MvpPresenter;

/**
 * Presenter bound to an AudioView. Its state goes out as Bundles and comes back through
 * restoreAudio.
 */
public interface AudioPresenter extends MvpPresenter<AudioView> {

    String getAudioName();

    boolean isAudioReady();

    int getChannelCount();

    void setAudioVolume(int amount);

    Bundle getAudioBundle();

    void restoreAudio(Bundle savedInstanceState);

    Bundle buildAudioBundle(long currentPosition, int currentDisplayMode);

    void applyAudioMode(int audioMode, boolean isQuadMode);

    boolean isAudioEnabled();

    boolean isAudioMuted();

    Bundle getAudioState();

    void setAudioTrack(int currentAdjustmentType);

    void stopAudio();
}
