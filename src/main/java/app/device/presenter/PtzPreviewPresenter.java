/*
 * Drives a ZoomView for the PTZ and zoom controls of one camera channel. bindDevice finds the
 * device and selects camera 0. setChannel switches the camera and observes that channel's
 * object-model LiveData instead. When a model arrives, it is stored on the camera session and a
 * PTZ controller is built from it. For devices without a camera dash, the view's PTZ controls,
 * talk mode and zoom ruler are then updated from capabilities and from cached or remote
 * properties. The handler and the forever-observer live from onViewAttached until detachView.
 */
package app.device.presenter;

import app.mvp.BasePresenter;

import app.player.ui.ZoomPresenter;
import app.player.ui.ZoomView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.intf.ptz.IDMPPTZ;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceUtils;

import device.camera.DeviceSession;
import device.camera.DmpSdk;

import app.devmodel.ProductFunctions;

import app.playback.WifiPlaybackHelper;

import camera.Camera;
import camera.CameraGroupBase;

import java.util.List;

/**
 * bindDevice must find the device before the view attaches, because onViewAttached and most
 * queries dereference deviceWrapper without a check.
 */
public class PtzPreviewPresenter extends BasePresenter<ZoomView> implements ZoomPresenter {
    private int channel = 0;

    private CameraGroupBase deviceSource;
    private DeviceWrapper deviceWrapper;
    /**
     * Created in onViewAttached and set to null in detachView.
     */
    private Handler handler;
    private IDMPPTZ ptzControl;
    private Camera playerSource;
    /**
     * Set to true at attach for camera-dash devices; otherwise it follows the System.TalkMode
     * value.
     */
    private boolean talkEnabled;
    private LiveData<DMPObjectModelInfo> objectModelLive;
    /**
     * A single observer instance, so that removeObserver removes exactly the one that was
     * registered.
     */
    private final Observer<DMPObjectModelInfo> objectModelObserver = this::onObjectModelLoaded;

    @Override
    protected void onViewAttached() {
        this.handler = new Handler(Looper.getMainLooper());
        if (this.deviceWrapper.hasCameraDash())
            this.talkEnabled = true;
        // objectModelLive is non-null here only if observeDeviceInfo already ran while a view was
        // attached. A re-attach after a detach therefore registers the observer again for the
        // current channel.
        if (this.objectModelLive != null)
            observeDeviceInfo();
    }

    /**
     * The previous observer is removed here, so only one observer exists, for the chosen channel.
     */
    private void observeDeviceInfo() {
        if (getView() == null)
            return;
        if (this.objectModelLive != null)
            this.objectModelLive.removeObserver(this.objectModelObserver);
        this.objectModelLive = this.deviceWrapper.getObjectModelLive(this.channel);
        // observeForever is not tied to a lifecycle, so detachView must remove the observer
        // itself.
        this.objectModelLive.observeForever(this.objectModelObserver);
    }

    @Override
    public void setScale(float zoom) {
        DMPProductConfig productConfig = getProductConfig("PTZ.CurrentPos.Zoom");
        // The zoom is sent without a callback; if the config is missing, nothing is sent.
        if (productConfig != null)
            DMPProductMessageAgent.setProperty(this.playerSource.getDeviceId(), productConfig, Float.valueOf(zoom), null);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (this.objectModelLive != null)
            this.objectModelLive.removeObserver(this.objectModelObserver);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void stopZoom() { }

    /**
     * Maps the maximum lens magnification to a ruler level: up to 10 gives 1, 11 to 18 gives 2, 19
     * to 25 gives 3, and above 25 gives 4. For example, 20 gives 3.
     */
    private int zoomLevelFor(int magnification) {
        if (magnification <= 25)
            return magnification > 18 ? 3 : (
                    (magnification > 10) ? 2 : 1);
        return 4;
    }

    /**
     * Only "Full" enables talk and hides the zoom ruler; any other value disables it. An empty list
     * changes nothing.
     */
    private void applyTalkMode(DMPGetPropertyListRespData data) {
        List<DMPDeviceProperty> properties = data.getProperties();
        if (properties.size() > 0)
            for (DMPDeviceProperty property : properties) {
                if ("System.TalkMode".equals(property.getPropertyName())) {
                    boolean full = "Full".equals(property.getValue());
                    // Only properties named System.TalkMode change the flag; if several match, the
                    // last one wins.
                    this.talkEnabled = full;
                    if (full)
                        getView().hideZoomRuler();
                }
            }
    }

    private boolean hasTwowayTalk() {
        // A null default fails Boolean.TRUE.equals, so it counts as having no two-way talk.
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(((DeviceSession)this.playerSource.getSession())
                .getObjectModel(), "Product.Capability.TwowayTalk"));
    }

    public DMPProductConfig getProductConfig(String key) {
        DMPObjectModelInfo info = ((DeviceSession)this.playerSource.getSession()).getObjectModel();
        return ProductFunctions.findProductFun(info, key);
    }

    private void onTalkModeLoaded(DMPMessageError error, String code, DMPGetPropertyListRespData data) {
        // The remote reply is ignored when it has no data or the view is detached.
        if (data == null || getView() == null)
            return;
        applyTalkMode(data);
    }

    @Override
    public void bindDevice(Bundle bundle) {
        String deviceId = bundle.getString("device_id");
        this.deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (this.deviceWrapper == null)
            return;
        this.deviceSource = this.deviceWrapper.getChannel();
        // The camera stays at 0 until setChannel is called; this method does not read a channel
        // from the bundle.
        this.playerSource = this.deviceSource.getCamera(0);
    }

    @Override
    public void setChannel(int channel) {
        this.channel = channel;
        // Uses deviceSource, so bindDevice must have found the device first.
        this.playerSource = this.deviceSource.getCamera(channel);
        // With no view attached, observeDeviceInfo returns before switching; the next
        // onViewAttached then observes this channel only if a LiveData was already set.
        observeDeviceInfo();
    }

    @Override
    public boolean canZoom(int channel) {
        // Same rule as PlaybackPreviewPresenter.canControl: a cloud URL is needed and the channel
        // must be absent from the cache info. For a group, the current channel's wrapper is
        // checked, and a missing wrapper gives false.
        if (!this.deviceWrapper.isGroup()) {
            DeviceWrapper deviceWrapper = this.deviceWrapper;
            return deviceWrapper.hasCloudUrl() && !deviceWrapper.getCacheInfo().contains(channel);
        }
        if (this.deviceWrapper.isGroup()) {
            DeviceWrapper deviceWrapper = this.deviceWrapper.getChannelWrapper(this.channel);
            return deviceWrapper != null && deviceWrapper.hasCloudUrl() && !deviceWrapper.getCacheInfo().contains(channel);
        }
        return false;
    }

    @Override
    public boolean hasCameraDash() {
        return this.deviceWrapper.hasCameraDash();
    }

    @Override
    public int getChannelCount() {
        return this.deviceWrapper.getChannelCount();
    }

    @Override
    public boolean canUseWifiPlayback() {
        return WifiPlaybackHelper.canUseWifiPlayback(this.deviceWrapper);
    }

    @Override
    public boolean hasActiveService() {
        return DeviceUtils.hasActiveServiceOnAnyChannel(this.deviceWrapper);
    }

    @Override
    public String getDeviceKey() {
        return this.deviceWrapper.getDeviceKey();
    }

    @Override
    public boolean isConnectedToDeviceWifi() {
        return WifiPlaybackHelper.isConnectedToDevice(getContext(), this.deviceWrapper.getDeviceKey());
    }

    @Override
    public boolean hasDoorbell() {
        // Unlike the other queries, this one handles a missing device and returns false.
        return (this.deviceWrapper != null && this.deviceWrapper.hasDoorbell());
    }

    @Override
    public boolean isGroup() {
        return this.deviceWrapper.isGroup();
    }

    @Override
    public boolean isTalkEnabled() {
        return this.talkEnabled;
    }

    @Override
    public void resetZoomState() {
        // setZoomStep receives the current channel index.
        getView().setZoomStep(this.channel);
    }

    private void onObjectModelLoaded(DMPObjectModelInfo info) {
        if (getView() == null)
            return;
        ((DeviceSession)this.playerSource.getSession()).setObjectModel(info);
        // Each model that arrives builds and initialises a new PTZ controller, which replaces the
        // previous one.
        this.ptzControl = DmpSdk.getInstance().createPtz(this.playerSource.getDeviceId(), info);
        this.ptzControl.init();
        // Camera-dash devices skip the PTZ, talk and zoom updates; their talk flag was already set
        // at attach.
        if (!hasCameraDash()) {
            updatePtzControls();
            loadTalkMode();
            updateZoom();
        }
    }

    private void updatePtzControls() {
        if (getView() == null)
            return;
        boolean supported;
        if (this.ptzControl != null && this.ptzControl.getSupportPTZ()) {
            supported = true;
        } else {
            supported = false;
        }
        // PTZ support enables the PTZ controls; without it the view disables them.
        if (supported) {
            getView().enablePtz();
        } else {
            getView().disablePtz();
        }
    }

    private void loadTalkMode() {
        if (this.getView() == null)
            return;
        this.getView().showMicIcon();
        // The mic icon is shown before the capability check, so it appears even without two-way
        // talk.
        if (!hasTwowayTalk())
            return;
        DMPProductConfig config = getProductConfig("System.TalkMode");
        if (config == null)
            return;

        DMPGetPropertyListRespData cached = DMPProductMessageAgent.getPropertyFromCache(this.playerSource.getDeviceId(), config);
        // A cached value is applied at once. The remote reply applies the value again through
        // onTalkModeLoaded when it arrives.
        if (cached != null)
            applyTalkMode(cached);
        DMPProductMessageAgent.getPropertyFromRemote(this.playerSource.getDeviceId(), config, (error, code, data) -> onTalkModeLoaded(error, code, data));
    }

    private boolean hasDigitalZoom() {
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(((DeviceSession)this.playerSource.getSession())
                .getObjectModel(), "Product.Capability.DigitalZoom"));
    }

    private void updateZoom() {
        // A channel of -1 skips the zoom update.
        if (this.channel == -1)
            return;
        if (hasDigitalZoom()) {
            Integer max = (Integer) DMPProductMessageAgent.getPropertyFromCache(this.playerSource
                    .getDeviceId(), "Product.ODM.LensCtrl.MaxLenMagnification");
            Float zoom = (Float)DMPProductMessageAgent.getPropertyFromCache(this.playerSource.getDeviceId(), "PTZ.CurrentPos.Zoom");
            // The ruler is shown only when both cached values exist; the casts assume they are an
            // Integer and a Float.
            if (zoom != null && max != null)
                getView().showZoomRuler(zoomLevelFor(max), zoom);
        } else {
            // Without digital zoom, the talk icon is shown instead of the ruler.
            getView().showTalkIcon();
        }
    }

    @Override
    public void bindPlayer(PlayerController controller, boolean updateLevel, boolean updateChannels) {
        if (updateChannels)
            controller.setPageFlipEnabled((getChannelCount() > 1));
        controller.setTapZoomEnabled(true);
        if (updateLevel)
            getView().setLayoutMode(controller.getSplitMode());
    }

}
