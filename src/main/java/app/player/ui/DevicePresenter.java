/*
 * Presenter contract bound to a DisplayView. It exposes the device, its id, its channel count and
 * its capabilities, and restores the device from saved state. The stat listener and the
 * connect-time reset default to no-ops.
 */
package app.player.ui;

import android.os.Bundle;

import com.module.common.business.DeviceWrapper;

import app.mvp.MvpPresenter;
import app.player.ValueListener;

public interface DevicePresenter extends MvpPresenter<DisplayView> {
    boolean hasCloudUrl();

    boolean isDeviceActive();

    DeviceWrapper getDevice();

    String getDeviceId();

    boolean isGroupDevice();

    boolean isDigitalZoomSupported();

    int getChannelCount();

    void restoreDevice(Bundle savedInstanceState);

    boolean hasCameraDash();

    void setChannel(int channel);

    default void setStatListener(ValueListener listener){}

    default void resetConnectTime(){}
}
