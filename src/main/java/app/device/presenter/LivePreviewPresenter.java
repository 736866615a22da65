/*
 * Backs a live preview screen for one device channel. restoreDevice resolves the device from the
 * bundle and subscribes a connection observer that keeps the time the connection first reached
 * state 15. While a view is attached, a main-looper task runs every second over the live players
 * keyed by the surface view's hash code. Once ten minutes have passed since that time, ten
 * unchanged frame counts in a row make it show a security notice. detachView unsubscribes and
 * cancels the task, and the remaining methods forward device queries.
 */
package app.device.presenter;

import app.devmodel.ProductFunctions;
import app.mvp.BasePresenter;
import app.player.ValueListener;
import app.player.ui.DevicePresenter;
import app.player.ui.DisplayView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import camera.Camera;
import camera.CameraGroupBase;

import com.ralrevio.sdk.base.player.BasePlayer;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;

import device.camera.DeviceSession;

import java.util.List;

import listener.ChannelListener;
import listener.ConnectObserver;

public class LivePreviewPresenter extends BasePresenter<DisplayView> implements DevicePresenter {

    protected DeviceWrapper device;
    private CameraGroupBase channelManager;
    private int channel;
    /**
     * Time in milliseconds when the connection first reached state 15; 0 means unset and disables
     * the frame check.
     */
    private long connectTime;

    private final ConnectObserver connectObserver = new ChannelListener() {
        @Override
        public void onConnectChanged(CameraGroupBase channelManager, int device, int channel) {
            // States below 15 reset the time. At 15 it is set only when unset, so repeated events
            // keep the first time. States above 15 leave it unchanged.
            if (device < 15) {
                connectTime = 0;
            } else if (device == 15) {
                if (connectTime == 0) {
                    connectTime = System.currentTimeMillis();
                }
            }
        }
    };

    /**
     * Every second, reports a live stream whose frame count has not changed for ten checks,
     * once the connection has lasted ten minutes.
     */
    private final Runnable frameCheckTask = new Runnable() {

        // Number of consecutive one-second checks in which the frame count has not changed.
        private int stallCount;
        private int lastFrameCount;

        private void checkFrames(BasePlayer basePlayer) {
            if (connectTime == 0) {
                return;
            }
            // Counting starts only 600,000 ms, or ten minutes, after connectTime.
            if (System.currentTimeMillis() - connectTime >= 600000L) {
                int currentFrameCount = basePlayer.getFrameCount();
                if (currentFrameCount == lastFrameCount) {
                    stallCount++;
                    // Example: ten checks with the same count show the notice once, then
                    // connectTime 0 stops the checks until the next state-15 event sets it again.
                    if (stallCount >= 10) {
                        getView().showSecurityNotice();
                        connectTime = 0;
                        stallCount = 0;
                    }
                } else {
                    stallCount = 0;
                    lastFrameCount = currentFrameCount;
                }
            }
        }

        @Override
        public void run() {
            // Rescheduled first, so the one-second cadence continues whichever players the loop
            // skips.
            handler.postDelayed(frameCheckTask, 1000L);
            // Players are looked up with the surface view's hash code as the key.
            List<BasePlayer> allPlayers = channelManager.getPlayers(getView().getSurfaceView().hashCode());
            for (BasePlayer basePlayer : allPlayers) {
                if (basePlayer == null || basePlayer.isStopped()) {
                    continue;
                }
                Object playbackState = basePlayer.getProperty().getProperty("PROP_PLAYBACK_STATE");
                // Parsed as (state set and false) or type not 0, so only running type-0 players
                // are checked.
                if (playbackState != null && !(Boolean) playbackState || basePlayer.getType() != 0) {
                    continue;
                }
                checkFrames(basePlayer);
            }
        }
    };

    /**
     * Uses the main looper, so the frame check and its view calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void restoreDevice(Bundle extraArgs) {
        String deviceId = extraArgs.getString("device_id");
        channel = extraArgs.getInt("channel");

        DeviceWrapper deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        device = deviceWrapper;
        // An unknown device id leaves device null and registers no observer; onViewAttached then
        // starts no check.
        if (deviceWrapper == null) {
            return;
        }
        channelManager = deviceWrapper.getChannel();
        channelManager.addListener(connectObserver);
    }

    @Override
    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public DeviceWrapper getDevice() {
        return device;
    }

    @Override
    public String getDeviceId() {
        return device.getDeviceId();
    }

    @Override
    public int getChannelCount() {
        return device.getChannelCount();
    }

    @Override
    public boolean isGroupDevice() {
        return device.isGroup();
    }

    @Override
    public boolean hasCloudUrl() {
        return device.hasCloudUrl();
    }

    @Override
    public boolean isDeviceActive() {
        if (device.hasCloudUrl()) {
            // With a cloud URL, the answer comes from feature 8 of the cached info; without one,
            // the result is true.
            return device.getCacheInfo().isFeatureSupported(8);
        }
        return true;

    }

    @Override
    public boolean isDigitalZoomSupported() {
        Camera camera = channelManager.getCamera(channel);
        DeviceSession deviceSession = (DeviceSession) camera.getSession();
        return Boolean.TRUE.equals(
                ProductFunctions.getBoolDefault(deviceSession.getObjectModel(), "Product.Capability.DigitalZoom"));
    }

    @Override
    public void setStatListener(ValueListener listener) {
        // Each missing piece ends the call without binding the listener.
        if (getView() == null) {
            return;
        }
        if (device == null) {
            return;
        }
        if (channelManager == null) {
            return;
        }
        channelManager.getCamera(channel)
                .bindContext(getContext())
                .setStatListener(listener);
    }

    @Override
    public boolean hasCameraDash() {
        return device.hasCameraDash();
    }

    @Override
    public void resetConnectTime() {
        connectTime = 0;
    }

    @Override
    protected void onViewAttached() {
        if (channelManager == null) {
            return;
        }
        // The check starts only when restoreDevice found a device and its channel manager.
        handler.postDelayed(frameCheckTask, 1000L);
    }

    @Override
    public void detachView() {
        if (channelManager != null) {
            channelManager.removeListener(connectObserver);
        }
        handler.removeCallbacks(frameCheckTask);
        // Passing null also clears anything else queued on this handler.
        handler.removeCallbacksAndMessages(null);
        channelManager = null;
        super.detachView();
    }
}
