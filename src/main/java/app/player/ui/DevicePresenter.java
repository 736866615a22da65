package app.player.ui;

import android.os.Bundle;

import com.module.common.business.DeviceWrapper;

import app.mvp.MvpPresenter;
import app.player.ValueListener;

/**
 * Presenter bound to a DisplayView.
 */
public interface DevicePresenter extends MvpPresenter<DisplayView> {
    boolean isDeviceOn();

    boolean isDeviceActive();

    DeviceWrapper getDevice();

    String getDeviceName();

    boolean isDeviceLocked();

    boolean isDeviceConnected();

    int getChannelCount();

    void restoreDevice(Bundle savedInstanceState);

    boolean isDeviceBusy();

    void setDeviceMode(int track);

    /**
     * These two hooks default to doing nothing, so implementers override only the ones they use.
     */
    default void onDeviceEvent(ValueListener listener){}

    default void onDeviceReady(){}
}
