/*
 * Logs a new account in, adds one device that lives only in the phone's cache through the device
 * plugin's temp-device calls, and reads the cached list back to check what each call stored. Every
 * request goes through call, which hands the plugin a deliverer that records the ApiResult and
 * then pumps the main looper through until, failing after about ten seconds if nothing arrives.
 * list wraps obtainTempDeviceList so that its own deliverer captures the DeviceListResult before
 * passing the result on to call's deliverer. onlyDevice adds the check that exactly one device is
 * cached.
 */
package com.module.device.list;

import static com.module.device.list.ListTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.jdmpdevlist.api.IDevicePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.support.DMPDevInfoBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.callback2.ResultDeliverer;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import app.response.ApiResult;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;
import hosts.start.StandInApp;

/**
 * The device list's local Room cache through the SDK's device plugin: a device kept on the phone
 * only (a temp device) is added, changed, listed and removed by the request handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LocalDeviceCacheTest {

    @Test
    public void tempDeviceIsAddedChangedAndRemoved() throws Exception {
        // The account has to exist on the hosts before login can sign in with it; each test uses a
        // number of its own.
        hosts().account("+919876504001", "Secret12");
        login("+919876504001", "Secret12");
        IDevicePlugin plugin = DMPDeviceListSDK.getDevicePlugin();

        // The type witness is needed because T cannot be inferred from a lambda with an untyped
        // parameter; without it d would not match the deliverer type that addTempDevice takes.
        assertTrue(LocalDeviceCacheTest.<DMPSimpleResult>call(d -> plugin.addTempDevice(DMPDevInfoBuilder.AddItem.newInstance().markID("TMP000000001")
                .setNickName("Van").setUser("admin").setPwd("pw1").setChannelCount(1), d)).isDone());
        DeviceInfo2 device = onlyDevice(plugin);
        assertEquals("TMP000000001", device.getDeviceId());
        assertEquals("Van", device.getNickName());
        // The channel count decides the number of camera entries, so one channel gives one camera.
        assertEquals(1, device.getCameras().size());

        // Only the fields set on the ModifyItem change, here the name and the channel count; the
        // user name given at add time stays "admin", as checked below.
        assertTrue(LocalDeviceCacheTest.<DMPSimpleResult>call(d -> plugin.modifyTempDeviceInfo(DMPDevInfoBuilder.ModifyItem.markDevice("TMP000000001")
                .changeName("Truck").changeChannelCount(3), d)).isDone());
        device = onlyDevice(plugin);
        assertEquals("Truck", device.getNickName());
        assertEquals(3, device.getCameras().size());
        assertEquals("admin", device.getUserName());

        assertTrue(LocalDeviceCacheTest.<DMPSimpleResult>call(d -> plugin.deleteTempDevice("TMP000000001", d)).isDone());
        // list is used instead of onlyDevice, which would fail on an empty cache.
        assertTrue(list(plugin).getDevices().isEmpty());
    }

    @Test
    public void tempRecorderGetsOneCameraPerChannel() throws Exception {
        hosts().account("+919876504002", "Secret12");
        login("+919876504002", "Secret12");
        IDevicePlugin plugin = DMPDeviceListSDK.getDevicePlugin();

        assertTrue(LocalDeviceCacheTest.<DMPSimpleResult>call(d -> plugin.addTempDevice(DMPDevInfoBuilder.AddItem.newInstance().markID("TMP000000002")
                .setNickName("Yard").setUser("admin").setPwd("pw1").setChannelCount(4), d)).isDone());
        // A channel count of 4 yields 4 cameras.
        assertEquals(4, onlyDevice(plugin).getCameras().size());
    }

    @Test
    public void tempRecorderLoweredToOneChannelKeepsChannelOne() throws Exception {
        hosts().account("+919876504003", "Secret12");
        login("+919876504003", "Secret12");
        IDevicePlugin plugin = DMPDeviceListSDK.getDevicePlugin();

        assertTrue(LocalDeviceCacheTest.<DMPSimpleResult>call(d -> plugin.addTempDevice(DMPDevInfoBuilder.AddItem.newInstance().markID("TMP000000003")
                .setNickName("Shop").setUser("admin").setPwd("pw1").setChannelCount(4), d)).isDone());
        assertTrue(LocalDeviceCacheTest.<DMPSimpleResult>call(d -> plugin.modifyTempDeviceInfo(DMPDevInfoBuilder.ModifyItem.markDevice("TMP000000003")
                .changeChannelCount(1), d)).isDone());
        DeviceInfo2 device = onlyDevice(plugin);
        assertEquals(1, device.getCameras().size());
        // Lowering 4 channels to 1 keeps only the camera whose channel is 0, so channels are
        // counted from zero and the first one survives.
        assertEquals(0, device.getCameras().get(0).getChannel());
    }

    /**
     * Fails the test unless exactly one device is cached, then returns that device.
     */
    private static DeviceInfo2 onlyDevice(IDevicePlugin plugin) {
        DeviceListResult result = list(plugin);
        assertEquals(1, result.getDevices().size());
        return result.getDevices().get(0);
    }

    private static DeviceListResult list(IDevicePlugin plugin) {
        AtomicReference<DeviceListResult> list = new AtomicReference<>();
        // The data is stored before d.deliver runs, because delivering sets call's result, and
        // that result ends the wait.
        assertTrue(LocalDeviceCacheTest.<DeviceListResult>call(d -> plugin.obtainTempDeviceList((r, data) -> {
            list.set(data);
            d.deliver(r, data);
        })).isDone());
        return list.get();
    }

    /**
     * Lets call accept any plugin method that reports through a ResultDeliverer, whatever its data
     * type.
     */
    private interface Request<T> {
        void send(ResultDeliverer<T> deliverer);
    }

    /**
     * Returns only the ApiResult and drops the data, so a caller that needs the data captures it
     * in its own deliverer, as list does.
     */
    private static <T> ApiResult call(Request<T> request) {
        AtomicReference<ApiResult> result = new AtomicReference<>();
        request.send((r, data) -> result.set(r));
        until(() -> result.get() != null);
        return result.get();
    }
}
