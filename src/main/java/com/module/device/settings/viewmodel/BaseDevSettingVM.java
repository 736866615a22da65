/*
 * Base view model for device setting pages. It resolves the device, channel and product config
 * from the launching Intent. loadIntent must run first, because getDevice, bindDeviceToOwner and
 * enableChannel read the device, channel and productConfig fields it sets. A missing device is
 * reported by posting a finish request on the LiveDataBus key "key_finish_setting_page".
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.module.common.base.BaseViewModel;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;

import app.util.ValueChain;

import app.device.setting.DeviceSettingHelper;

import bus.LiveDataBus;

import camera.CameraGroupBase;

public class BaseDevSettingVM extends BaseViewModel {
    protected Intent intent;
    private DeviceWrapper device;
    protected CameraGroupBase productConfig;

    protected String deviceId;

    /**
     * The status of channel, read from the product config when the Intent is loaded.
     */
    protected int channelState;

    public int getChannel() {
        return channel;
    }

    protected int channel;

    public CameraGroupBase getProductConfig() {
        return productConfig;
    }

    /**
     * A null device means loadIntent found no device for deviceId. The bus event asks the page to
     * close, and the caller still receives null.
     */
    public DeviceWrapper getDevice() {
        if (device == null) {
            LiveDataBus.get().with("key_finish_setting_page", Boolean.class).setValue(Boolean.TRUE);
        }
        return device;
    }

    private DeviceWrapper loadDevice(Intent intent) {
        // The channel defaults to 0 when the Intent has no "channel" extra.
        channel = intent.getIntExtra("channel", 0);
        deviceId = intent.getStringExtra("device_id");
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        return device;
    }

    private CameraGroupBase loadProductConfig(DeviceWrapper device) {
        productConfig = device.getChannel();
        return productConfig;
    }

    private void loadChannelState(CameraGroupBase productConfig) {
        this.channelState = productConfig.getChannelStatus(channel);
    }

    /**
     * Uses device and channel, so it must be called after loadIntent.
     */
    public void bindDeviceToOwner(LifecycleOwner lifecycleOwner) {
        DeviceSettingHelper.getInstance().init(device, channel);
        DeviceSettingHelper.getInstance().observeObjectModel(lifecycleOwner);
    }

    public void loadIntent(Intent intent) {
        this.intent = intent;
        deviceId = intent.getStringExtra("device_id");
        // The Intent flows through three steps in order: the device from the device list, then the
        // product config from the device, then the channel state from the config.
        ValueChain.from(intent)
                .then((in) -> loadDevice(in))
                .then((d) -> loadProductConfig(d))
                .onComplete((p) -> loadChannelState(p));
    }

    /**
     * Enables the channel unless it is already enabled or connecting.
     */
    public void enableChannel() {
        // Connects the channel only when it is neither enabled nor already connecting, so repeated
        // calls do not start a second connect. productConfig must already be loaded.
        if (!productConfig.isChannelEnabled(channel) && !productConfig.isChannelConnecting(channel)) {
            productConfig.connectChannel(channel);
        }
    }
}
