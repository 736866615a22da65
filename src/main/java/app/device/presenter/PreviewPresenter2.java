/*
 * Backs the preview screen of one device or group channel. bindDevice resolves the device from the
 * bundle and must run before the other methods, since most of them read device or channelManager.
 * setChannel then selects a camera and refreshes the lock state, the channel-switch notice and the
 * record type. For group devices, service checks and device bundles use the wrapper of the
 * selected channel, and the permission check also uses its sub-channel index.
 */
package app.device.presenter;

import app.mvp.BasePresenter;

import app.player.ui.AudioPresenter;
import app.player.ui.AudioView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.module.common.business.DeviceUtils;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;

import com.module.common.business.ServiceUrlConfig;

import app.playback.WifiPlaybackHelper;

import camera.Camera;
import camera.CameraGroupBase;

import modules.ModuleManager;

public class PreviewPresenter2 extends BasePresenter<AudioView> implements AudioPresenter {
    /**
     * Stays -1 until setChannel is called.
     */
    protected int channel = -1;
    protected DeviceWrapper device;
    private CameraGroupBase channelManager;
    private Camera channelSource;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int eventType;
    /**
     * Read from "display_temp_group_style" with -1 as its default, and only a negative value lets
     * the channel notice and the controls lock apply.
     */
    private int tempGroupStyle;
    private int from;

    @Override
    protected void onViewAttached() {
    }

    @Override
    public void detachView() {
        super.detachView();
        if (handler != null) {
            // All pending callbacks are removed before the handler is dropped, so queued work
            // cannot reach a detached view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void stopAudio() {
    }

    @Override
    public void setChannel(int channel, boolean isMultiChannel) {
        this.channel = channel;
        channelSource = channelManager.getCamera(channel);
        updatePreviewUi(channel, isMultiChannel);
    }

    private void updatePreviewUi(int channel, boolean isMultiChannel) {
        // The switch notice is shown only for multi-channel devices outside a temporary group
        // style.
        if (device.getChannelCount() > 1 && tempGroupStyle < 0) {
            getView().notifyChannelSwitched();
        }

        // Locked only when the channel has no active service, the user is not a visitor, there is
        // no temp group style, and the device is not a group.
        if (!checkChannelPermission() && !ModuleManager.getInstance().getUserLoginModule().isVisitorMode() && tempGroupStyle < 0
                && !device.isGroup()) {
            getView().setControlsLocked(true);
        } else {
            getView().setControlsLocked(false);
        }

        // Multi-channel views skip the record type update here.
        if (!isMultiChannel) {
            updateRecordType();
        }
    }

    private void updateRecordType() {
        getView().setRecordType(computeRecordType(), channel);
    }

    private int computeRecordType() {
        boolean hasCloudUrl = device.hasCloudUrl();

        // A device with a cloud URL, or a visitor, always gets type 2. Otherwise the default is 1
        // when any channel has an active service and 2 when none does, and a nonzero eventType
        // replaces that default: with a service active, eventType 0 gives 1 and eventType 3 gives
        // 3.
        if (!hasCloudUrl && !ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {

            int defaultType = hasActiveServiceOnAnyChannel() ? 1 : 2;
            return (eventType == 0) ? defaultType : eventType;
        } else {

            return 2;
        }
    }

    private boolean hasActiveServiceOnAnyChannel() {
        DeviceWrapper targetDevice = device.isGroup()
                ? device.getChannelWrapper(channel)
                : device;

        return DeviceUtils.hasActiveServiceOnAnyChannel(targetDevice);
    }

    private boolean checkChannelPermission() {
        DeviceWrapper targetDevice = device.isGroup()
                ? device.getChannelWrapper(channel)
                : device;


        // For groups, the selected channel is mapped to its index inside its own device before the
        // service check.
        int targetChannel = device.isGroup()
                ? device.getSubChannelIndex(channel)
                : channel;

        return DeviceUtils.hasActiveService(targetDevice, targetChannel);
    }

    @Override
    public Bundle getPreviewPageBundle() {
        DeviceWrapper targetDevice = device.isGroup() ? device.getChannelWrapper(channel) : device;
        String url = ServiceUrlConfig.getPreviewPageUrl(targetDevice.getDeviceId());
        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> "the url is" + url);
        Bundle info = new Bundle();
        info.putString("key_url", url);
        info.putBoolean("key_show_tool_bar", false);
        return info;
    }

    @Override
    public Bundle buildGalleryBundle(long time, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_download_type", type);
        // This uses the outer device's key even for groups, unlike getDeviceBundle.
        bundle.putString("device_id", device.getDeviceKey());
        bundle.putInt("channel", channel);
        bundle.putLong("key_select_info_time", time);
        return bundle;
    }

    @Override
    public Bundle getDeviceBundle() {
        Bundle info = new Bundle();
        DeviceWrapper targetDevice = this.device.isGroup()
                ? this.device.getChannelWrapper(channel)
                : this.device;
        // For groups, the key comes from the channel's own device, while "channel" keeps the
        // group-level channel number.
        info.putString("device_id", targetDevice.getDeviceKey());
        info.putInt("channel", channel);
        return info;
    }

    @Override
    public void bindDevice(Bundle data) {
        String deviceId = data.getString("device_id");
        from = data.getInt("from");
        // An eventType of 0 means computeRecordType uses its default.
        eventType = data.getInt("event_type", 0);
        tempGroupStyle = data.getInt("display_temp_group_style", -1);
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        // If no device matches the id, the method returns early and channelManager stays null, so
        // setChannel would fail.
        if (device == null) return;
        channelManager = device.getChannel();
        // channelSource points at camera 0 until setChannel picks a channel.
        channelSource = channelManager.getCamera(0);
    }

    @Override
    public boolean hasCameraDash() {
        return device.hasCameraDash();
    }

    @Override
    public void setEventType(int type) {
        eventType = type;
    }

    @Override
    public int getChannelCount() {
        return device.getChannelCount();
    }

    @Override
    public void setAudioVolume(int value) {
    }

    @Override
    public boolean canUseWifiPlayback() {
        // Temporary group styles 1 and 2 always block wifi playback, whatever the helper decides.
        return tempGroupStyle != 1 && tempGroupStyle != 2 && WifiPlaybackHelper.canUseWifiPlayback(device);
    }

    @Override
    public String getDeviceKey() {
        return device.getDeviceKey();
    }

    @Override
    public boolean isMultiChannel() {
        return device.getChannelCount() > 1;
    }
}
