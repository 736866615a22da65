package com.module.common;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonParser;
import com.module.common.business.DeviceListManager;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;

import org.robolectric.RuntimeEnvironment;

import app.callback.Tracker;
import app.json.GsonProvider;
import app.logging.AsyncLogger;
import device.camera.DmpSdk;
import devicemodel.DeviceListResult;
import hosts.Hosts;
import hosts.device.FakeDevice;
import net.ixrino.ConnectivityMonitor;
import sdk.context.SdkContext;

/** Test helper: a camera of a signed-in account, listed by DeviceListManager as the home page lists it. */
public final class SignedInDevice {

    public static FakeDevice listed(Hosts hosts, String phone, String deviceId) throws Exception {
        FakeDevice device = hosts.cameraOf(hosts.account(phone, "Secret12"), deviceId, "Car");
        DMPLoginSDK.getInstance().loginIntf().login(phone, "Secret12", (r, info) -> { });
        assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        // what the SDK's start brings up (the app's start does not run it yet)
        Application app = RuntimeEnvironment.getApplication();
        Tracker.setSink(new AsyncLogger(app));
        ConnectivityMonitor.init(app);
        SdkContext.init(app, true);
        DmpSdk.initialize(app);
        DMPMessageSession.init(app);
        DMPProductMessageAgent.init(app);
        // the device list as the cloud gives it
        DeviceListManager.getInstance().updateDeviceList(GsonProvider.getGson().fromJson(JsonParser.parseString(
                "{\"count\":1,\"list\":[{\"deviceId\":\"" + deviceId + "\",\"nickname\":\"Car\",\"deviceUser\":\"admin\","
                        + "\"devicePassword\":\"\",\"channelCount\":1,\"productId\":\"" + device.productKey + "\"}]}"),
                DeviceListResult.class));
        return device;
    }

    private SignedInDevice() {
    }
}
