package app.player.ui;

import android.os.Bundle;

import app.mvp.MvpPresenter;

/**
 * Presenter bound to an AudioView. Its state goes out as Bundles and comes back through
 * bindDevice.
 */
public interface AudioPresenter extends MvpPresenter<AudioView> {

    String getDeviceKey();

    boolean canUseWifiPlayback();

    int getChannelCount();

    void setAudioVolume(int amount);

    Bundle getDeviceBundle();

    void bindDevice(Bundle arguments);

    Bundle buildGalleryBundle(long timeMillis, int downloadType);

    void setChannel(int channel, boolean isQuadMode);

    boolean hasCameraDash();

    boolean isMultiChannel();

    Bundle getPreviewPageBundle();

    void setEventType(int eventType);

    void stopAudio();
}
