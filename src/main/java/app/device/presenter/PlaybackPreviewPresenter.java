/*
 * Drives a ControlView that previews a device's streams. bindDevice looks the device up by ID,
 * reads the channel and the group display style, and starts a three-second ticker that shows the
 * stream speed. The display style decides the player layout in configurePlayer and controls
 * whether the title and the playback mode may change. Other methods answer capability queries from
 * the device wrapper, build navigation bundles for the gallery, settings and location screens, and
 * send property changes through DMPProductMessageAgent; the private-mode reply is handled on the
 * main looper. detachView stops the ticker and releases the device tracker before the view goes.
 */
package app.device.presenter;

import app.mvp.BasePresenter;

import app.player.ui.ControlPresenter;
import app.player.ui.ControlView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.route.Navigation;

import com.ralrevio.sdk.base.player.BasePlayer;
import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.log.JaLog;
import com.module.common.pojo.DevSettingAction;
import com.module.display.R;

import com.module.common.business.ServiceUrlConfig;
import app.util.NetworkUtils2;

import app.playback.DeviceTracker;

import app.devmodel.ProductFunctions;

import device.camera.DeviceSession;

import app.playback.WifiPlaybackHelper;

import camera.Camera;
import camera.CameraGroupBase;

import java.util.List;

import bus.LiveDataBus;

/**
 * Presenter for ControlView. bindDevice must find the device before most other methods
 * run, because they dereference deviceWrapper and deviceSource without a null check.
 */
public class PlaybackPreviewPresenter extends BasePresenter<ControlView> implements ControlPresenter {
    private int channel;
    private CameraGroupBase deviceSource;
    private DeviceWrapper deviceWrapper;
    /**
     * Read from the bundle. The code treats 1 as cascade and 2 as multi, and the value is -1 when
     * the bundle has none, so neither style applies.
     */
    private int displayTempGroupStyle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * getDeviceTracker creates this lazily; detachView releases it and sets it to null.
     */
    private DeviceTracker speedMonitor;
    /**
     * Speed ticker on the main looper. It is started by bindDevice and stopped by
     * detachView. lastTime is -1 when there is no byte-counter baseline, and one value is shared
     * by every player in the list.
     */
    private final Runnable speedUpdater = new Runnable() {
        private long lastTime = -1L;

        @Override
        public void run() {
            // The ticker reposts itself first, so it keeps running when a player is skipped by
            // continue or when no player is playing.
            handler.postDelayed(speedUpdater, 3000L);
            // Players are fetched by the hash code of the view's surface, so only those tied to
            // the current surface are measured.
            List<BasePlayer> players = deviceSource.getPlayers((getView()).getSurfaceView().hashCode());
            for (BasePlayer player : players) {
                if (player != null && !player.isStopped()) {
                    Object playbackState = player.getProperty().getProperty("PROP_PLAYBACK_STATE");
                    // A missing playback-state property counts as playing; otherwise the stored
                    // Boolean decides.
                    boolean playing = (playbackState == null || (Boolean) playbackState);
                    // For type 3 players (isCarDas), the playing flag comes from stream 0 and the
                    // speed comes from NetworkUtils2's received-byte counter instead of the
                    // player.
                    boolean isCarDas = player.getType() == 3;
                    if (isCarDas) {
                        playing = ((StreamPlayer) player).isPlaying(0);
                    }
                    // isCarDas players reach the measurement even when isPlaying(0) is false;
                    // other players are measured only while playing.
                    if (isCarDas || playing) {
                        long speed;
                        if (isCarDas) {
                            long receivedBytes;
                            // On a skipped tick the baseline is reset, so the next measured tick
                            // starts fresh instead of measuring across the gap.
                            if (!PlaybackPreviewPresenter.this.onPlayStop()) {
                                lastTime = -1L;
                                continue;
                            }
                            // bytes received since the previous tick, averaged over the 3 s interval
                            if (lastTime == -1L) {
                                lastTime = NetworkUtils2.getReceivedBytes(getContext());
                                // The first measured tick only records the baseline and shows 0.
                                receivedBytes = 0L;
                            } else {
                                long _receiveBytes = NetworkUtils2.getReceivedBytes(getContext());
                                receivedBytes = _receiveBytes - lastTime;
                                lastTime = _receiveBytes;
                            }
                            // Example: if the counter rises by 3,145,728 bytes between ticks, the
                            // speed here is 1,048,576 bytes per second.
                            speed = receivedBytes / 3L;
                        } else {
                            speed = player.getAllStreamSpeed();
                            // A non-isCarDas player clears the shared baseline, so a later
                            // isCarDas measurement starts again from a fresh reading.
                            lastTime = -1L;
                        }
                        // The speed is shown in whole kilobytes per second, truncated; the example
                        // above shows "1024". Every measured player writes the same view text, so
                        // with several players the last one wins.
                        long kb = speed / 1024L;
                        (getView()).showStreamSpeed("" + kb);
                    }
                }
            }
        }
    };

    @Override
    public boolean hasCloudUrl() {
        return (deviceWrapper.hasCloudUrl());
    }

    /**
     * The ticker and monitor are stopped before the view is released. Nulling the monitor lets
     * getDeviceTracker create a new one later.
     */
    @Override
    public void detachView() {
        this.handler.removeCallbacks(this.speedUpdater);
        if (this.speedMonitor != null) {
            this.speedMonitor.release();
            this.speedMonitor = null;
        }
        super.detachView();
    }

    public void updateDisplayMode() {
        ControlView view = getView();
        if (view == null) {
            return;
        }
        boolean cascade = (this.displayTempGroupStyle == 1);
        boolean multi = (this.displayTempGroupStyle == 2);
        // In cascade style the title is left unchanged.
        if (cascade) {
            return;
        }
        // In multi style the title is the product ID of the current channel's wrapper; otherwise
        // it is the product ID of the device itself. If the channel wrapper is missing, the title
        // keeps its old value.
        DeviceWrapper target = (multi ?
                this.deviceWrapper.getChannelWrapper(this.channel) :
                this.deviceWrapper);
        if (target == null) {
            return;
        }
        String current = target.getProductId();
        view.setTitleText(current);
    }

    public DMPProductConfig getProductConfig(int channel, String key) {
        // Reads the key from the object model held by that channel's DeviceSession. The cast
        // assumes the camera's session is a DeviceSession. Callers skip their command when the
        // result is null.
        Camera camera = this.deviceSource.getCamera(channel);
        DeviceSession session = (DeviceSession)camera.getSession();
        DMPObjectModelInfo info = session.getObjectModel();
        return ProductFunctions.findProductFun(info, key);
    }

    @Override
    public void configurePlayer(PlayerController controller) {
        int size = this.deviceWrapper.getChannelCount();
        controller.setScreenCount(size);
        // The single style is used only for one channel that is not a group.
        if (size == 1 && !this.deviceWrapper.isGroup()) {
            getView().setSingleStyle();
        }
        // Every style gets a 16:9 aspect ratio and zoom levels of 1x and 2x.
        getView().onAspectRatioChanged(16.0F / 9.0F);
        controller.setZoomLevels(new float[] { 1.0F, 2.0F });
        boolean multi = (this.displayTempGroupStyle == 2);
        boolean cascade = (this.displayTempGroupStyle == 1);
        if (cascade) {
            getView().setLayoutMode(1);
            getView().showAddPreviewAfter(0);
            controller.setViewport(-4101605, -9408400);
        } else if (multi || this.deviceWrapper.isGroup()) {
            int density;
            // A group or multi style with only one channel raises the screen count from the 1 set
            // above to 4.
            if (size == 1)
                controller.setScreenCount(4);
            // Density by channel count: 4 to 8 gives 4, 9 to 16 gives 6, and anything else gives
            // 1, including 1 to 3 and more than 16. Examples: 6 channels give 4, 12 give 6, 20
            // give 1.
            if (size >= 4 && size < 9) {
                density = 4;
            } else if (size >= 9 && size <= 16) {
                density = 6;
            } else {
                density = 1;
            }
            getView().setLayoutMode(density);
            // This branch passes the channel count to showAddPreviewAfter; the cascade branch
            // passes 0.
            getView().showAddPreviewAfter(size);
            controller.setViewport(-4101605, -9408400);
        } else {
            // A plain single device that is not in multi style uses layout mode 0.
            getView().setLayoutMode(0);
        }
    }

    @Override
    public void bindDevice(Bundle bundle) {
        String deviceId = bundle.getString("device_id");
        channel = bundle.getInt("channel");
        displayTempGroupStyle = bundle.getInt("display_temp_group_style", -1);
        deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (deviceWrapper == null) {
            // For an unknown device the method logs and returns before the ticker is posted, so no
            // speed updates run and deviceSource stays unset.
            JaLog.debugLazy("DMP_DEVICE_PREVIEW", () -> buildMissingDeviceMessage(deviceId));
            return;
        }
        deviceSource = deviceWrapper.getChannel();
        // The first tick runs after three seconds, and each tick then reposts itself.
        handler.postDelayed(speedUpdater, 3000L);
    }

    @Override
    public void setChannel(int channel) {
        if (this.channel != channel)
            this.channel = channel;
        // The title is refreshed even when the channel has not changed.
        updateDisplayMode();
    }

    @Override
    public boolean canControl(int index) {
        // A single device checks the index against its own cache info; a group checks it against
        // the current channel's wrapper. Control needs a cloud URL and needs the index to be
        // absent from the cache info. A group whose channel wrapper is missing gives false.
        if (!this.deviceWrapper.isGroup()) {
            DeviceWrapper deviceWrapper = this.deviceWrapper;
            return (deviceWrapper.hasCloudUrl() && !deviceWrapper.getCacheInfo().contains(index));
        }
        if (this.deviceWrapper.isGroup()) {
            DeviceWrapper deviceWrapper = this.deviceWrapper.getChannelWrapper(this.channel);
            return (deviceWrapper != null && deviceWrapper.hasCloudUrl() && !deviceWrapper.getCacheInfo().contains(index));
        }
        return false;
    }

    @Override
    public boolean hasCameraDash() {
        return (this.deviceWrapper.hasCameraDash());
    }

    @Override
    public int getChannelCount() {
        return this.deviceWrapper.getChannelCount();
    }

    /**
     * When hasCameraDash() is false, only the image flag is passed and the album screen opens
     * instead.
     */
    @Override
    public void openGallery(boolean isImage ,boolean isPlayBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_FILE_IS_IMAGE", isImage);
        // With a camera dash, the bundle also gets the device ID (the channel's ID for a group,
        // otherwise deviceSource's ID), the local flag set to true and the playback flag.
        if (hasCameraDash()) {
            if (isGroup()) {
                bundle.putString("device_id", this.deviceWrapper.getChannelDeviceId(this.channel));
            } else {
                bundle.putString("device_id", this.deviceSource.getDeviceId());
            }
            bundle.putBoolean("INTENT_FILE_IS_LOCAL", true);
            bundle.putBoolean("INTENT_FILE_IS_IMAGE", isImage);
            bundle.putBoolean("is_play_back", isPlayBack);
        }
        Navigation.navigate(
                hasCameraDash() ?
                        "com.module.device.display.activity.CarDvrGalleryActivity" :
                        "com.module.personal.activity.resource.PersonalPhotoAlbumActivity",
                bundle
        );
    }

    @Override
    public boolean isGroup() {
        return this.deviceWrapper.isGroup();
    }

    @Override
    public boolean isConnectedToDeviceWifi() {
        try {
            // Any exception from the helper gives false instead of being passed on.
            return WifiPlaybackHelper.isConnectedToDevice(contextRef.get(), deviceWrapper
                    .getDeviceId());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void openDeviceSettings() {
        Bundle bundle = new Bundle();
        // The device ID follows the same rule as in openGallery: the channel's ID for a group,
        // otherwise deviceSource's ID.
        if (isGroup()) {
            bundle.putString("device_id", this.deviceWrapper.getChannelDeviceId(this.channel));
        } else {
            bundle.putString("device_id", this.deviceSource.getDeviceId());
        }
        Navigation.navigate("com.module.device.settings.ui.DevSettingActivity", bundle);
    }

    @Override
    public void openLocationTracking(boolean live) {
        Bundle bundle = new Bundle();
        if (isGroup()) {
            bundle.putString("device_id", this.deviceWrapper.getChannelDeviceId(this.channel));
        } else {
            bundle.putString("device_id", this.deviceSource.getDeviceId());
        }
        // data_type is 0 when live is true and 1 otherwise.
        bundle.putInt("data_type", !live ? 1 : 0);
        Navigation.navigate("com.module.device.display.activity.LocationTrackingActivity", bundle);
    }

    @Override
    public Bundle getPreviewPageBundle() {
        String url = ServiceUrlConfig.getPreviewPageUrl(this.deviceWrapper.getDeviceId());

        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> buildUrlMessage(url));
        Bundle bundle = new Bundle();
        // The bundle keys match the page bundles elsewhere: the URL under key_url, with the
        // toolbar hidden.
        bundle.putString("key_url", url);
        bundle.putBoolean("key_show_tool_bar", false);
        return bundle;
    }

    @Override
    public int getChannel() {
        return this.channel;
    }


    @Override
    public void setPlaybackMode(int mode) {
        // The method does nothing when there is no device, in cascade style, or when the device
        // has no camera dash.
        if (deviceWrapper == null)
            return;
        if (displayTempGroupStyle == 1)
            return;
        if (!deviceWrapper.hasCameraDash())
            return;
        PlaybackPreviewPresenter presenter = this;
        JaLog.traceLazy("DMP_DEVICE_PREVIEW", () -> presenter.buildModeLogMessage(mode));
        String cmd;
        // Mode 0 maps to "idle" and mode 2 to "sdcard". Any other mode, such as 1, gives an empty
        // command, and the method returns without sending.
        if (mode == 0)
            cmd = "idle";
        else if (mode == 2) {
            cmd = "sdcard";
        } else {
            cmd = "";
        }
        if (TextUtils.isEmpty(cmd))
            return;
        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> buildModeValueMessage(cmd));
        // The config is read from channel 0's camera whatever the current channel is, and the
        // command is sent to the wrapper's device ID.
        DMPProductConfig cfg = getProductConfig(0, "playback.mode");
        if (cfg == null)
            return;
        // The callback only logs the mode and the result code; the view is not updated.
        DMPProductMessageAgent.setProperty(deviceWrapper.getDeviceId(), cfg, cmd, (dmpMessageError, resultCode) -> logModeResult(mode, dmpMessageError, resultCode));
    }

    @Override
    public void disablePrivateMode(int channel) {
        // The loading indicator is hidden at once when there is no config, or later when the reply
        // is handled.
        getView().showLoading();
        DMPProductConfig config = getProductConfig(channel, "System.PrivateMode.Enabled");
        if (config != null)
            DMPProductMessageAgent.setProperty(deviceSource.getCamera(channel).getDeviceId(), config, Boolean.valueOf(false), (error, datapoint) -> postPrivateModeResult(error, datapoint));
        else
            getView().hideLoading();
    }

    private void postPrivateModeResult(DMPMessageError error, final String datapoint) {
        if ((getView() == null) || handler == null)
            return;
        // The result is posted to the main-looper handler so the view calls run there. detachView
        // removes only the speed ticker, so this runnable can still run after a detach, which is
        // why handlePrivateModeResult checks the view again.
        handler.post(() -> handlePrivateModeResult(datapoint));
    }

    private static String buildModeResultMessage(int mode, String resultCode) {
        return "changePlaybackModeProperty: " + mode + ", result code = " + resultCode;
    }

    private static void logModeResult(int mode, DMPMessageError dmpMessageError, String resultCode) {
        JaLog.traceLazy("DMP_DEVICE_PREVIEW", () -> buildModeResultMessage(mode, resultCode));
    }

    private static String buildModeValueMessage(String cmd) {
        return "changePlaybackModeProperty: " + cmd;
    }

    private String buildModeLogMessage(int mode) {
        return "changePlaybackModeProperty: " + mode + ", mTempGroupStyle = " + displayTempGroupStyle;
    }

    private void handlePrivateModeResult(String datapoint) {
        if (getView() == null)
            return;
        getView().hideLoading();
        // Only a datapoint of "200" counts as success; any other value, including null, shows the
        // failure message.
        if (!"200".equals(datapoint)) {
            getView().showMessage(R.string.preview_activate_failed, true, true);
            return;
        }
        DevSettingAction action = new DevSettingAction();
        action.setData(false);
        // On success, false is posted on LiveDataBus under the property key, so observers of that
        // key see private mode switched off.
        LiveDataBus.get().with("System.PrivateMode.Enabled", DevSettingAction.class).postValue(action);
    }

    private static String buildUrlMessage(String url) {
        return "the url is" + url;
    }

    private static String buildMissingDeviceMessage(String deviceId) {
        return "setArguments: " + deviceId + " is not exist";
    }

    @Override
    @Nullable
    public DeviceTracker getDeviceTracker() {
        // Returns null when the view, context or device is missing. Otherwise one tracker is
        // created and reused until detachView releases it.
        if (getView() == null || getContext() == null || this.deviceWrapper == null)
            return null;
        if (this.speedMonitor == null)
            this.speedMonitor = DeviceTracker.create(getContext(), this.deviceWrapper);
        return this.speedMonitor;
    }

    @Override
    protected void onViewAttached() {
        ControlView view = getView();
        if (view != null)
            view.setSettingsIconVisible(true);
    }
}
