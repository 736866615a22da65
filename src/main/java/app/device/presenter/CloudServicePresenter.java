/*
 * Looks up a device by the ID in its argument bundle, keeps that device's channel group and the
 * camera for one channel, and fills a PlayerView with cloud service details for that device and
 * channel. It also builds the argument bundles for the service page and service detail web pages,
 * using URLs keyed by device ID. readArguments fills the fields that the other methods read.
 * detachView clears any pending main-looper work before it releases the view.
 */
package app.device.presenter;

import app.mvp.BasePresenter;

import app.player.ui.PlayerPresenter;
import app.player.ui.PlayerView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceUtils;
import com.module.common.log.JaLog;
import com.module.common.pojo.LocalCloudServiceInfo;

import com.module.common.business.ServiceUrlConfig;

import camera.Camera;
import camera.CameraGroupBase;

/**
 * readArguments must find the device before loadServiceInfo, getServicePageArgs or
 * getServiceDetailArgs run, because they dereference deviceWrapper directly.
 */
public class CloudServicePresenter extends BasePresenter<PlayerView> implements PlayerPresenter {
    private int channel;
    private CameraGroupBase deviceSource;
    private Camera cloudSource;
    private DeviceWrapper deviceWrapper;
    /**
     * detachView passes a null token to removeCallbacksAndMessages, which clears every callback
     * and message posted to this handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void detachView() {
        this.handler.removeCallbacksAndMessages(null);
        super.detachView();
    }

    @Override
    protected void onViewAttached() {
    }

    @Override
    public void loadServiceInfo() {
        // DeviceUtils builds the info from the wrapper and the current channel. If the info or its
        // inner service info is null, nothing is shown and the view keeps its previous state.
        LocalCloudServiceInfo info = DeviceUtils.buildServiceInfo(this.deviceWrapper, this.channel);
        if (info == null || info.getServiceInfo() == null)
            return;
        getView().showServiceInfo(info.getServiceInfo().getGoodsName(), info.getCircleDay(), info.getCurrentLeftDay(), info.getTotalLeftDay(), info.getEndTime());
        // Only an open status of exactly 1 shows the service as open; any other value, including
        // 0, shows it closed.
        getView().setServiceOpen((info.getServiceInfo().getOpenStatus() == 1));
    }

    @Override
    public Bundle getServicePageArgs() {
        String url = ServiceUrlConfig.getServicePageUrl(this.deviceWrapper.getDeviceId());

        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> buildStateUrlMessage(url));
        // Both page bundles use the same keys: the URL goes under key_url, and key_show_tool_bar
        // is false so the page opens without a toolbar.
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putBoolean("key_show_tool_bar", false);
        return bundle;
    }

    private static String buildExtrasUrlMessage(String url) {
        return "the url is" + url;
    }

    private static String buildStateUrlMessage(String url) {
        return "the url is" + url;
    }


    @Override
    public void readArguments(@NonNull Bundle bundle) {
        String deviceId = bundle.getString("device_id");
        int channel = bundle.getInt("channel");
        this.deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        // An unknown ID returns here and leaves deviceSource, cloudSource and channel unset.
        if (this.deviceWrapper == null)
            return;
        this.deviceSource = this.deviceWrapper.getChannel();
        // If the bundle has no channel, Bundle.getInt returns 0, so channel 0 is chosen.
        setChannel(channel);
    }

    /**
     * Needs deviceSource, so call it only after readArguments has succeeded.
     */
    public void setChannel(int channel) {
        this.channel = channel;
        this.cloudSource = this.deviceSource.getCamera(channel);
    }

    @Override
    public Bundle getServiceDetailArgs() {
        String url = ServiceUrlConfig.getServiceDetailUrl(this.deviceWrapper.getDeviceId());

        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> buildExtrasUrlMessage(url));
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putBoolean("key_show_tool_bar", false);
        return bundle;
    }

}
