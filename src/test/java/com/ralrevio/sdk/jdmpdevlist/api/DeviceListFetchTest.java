/*
 * Logs in a new account through the login SDK, then fetches that account's devices through
 * DMPDeviceListSDK. Both calls are asynchronous and awaited with Hosts.waitFor, and login is
 * awaited first because the list is requested for the signed-in user. A second camera with no
 * owner checks that only the account's own devices come back.
 */
package com.ralrevio.sdk.jdmpdevlist.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrevio.sdk.login.api.DMPLoginSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.response.ApiResult;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;
import hosts.Hosts;
import hosts.start.StandInApp;

/** The signed-in account's device list, fetched through the SDK's device-list module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DeviceListFetchTest {

    @Test
    public void signedInAccountFetchesItsDevices() throws Exception {
        Hosts hosts = Hosts.shared();
        hosts.cameraOf(hosts.account("list1@example.com", "Secret#1"), "CAM-LIST-1", "Garage");
        // This camera is not attached to the account; the single-device assertion fails if it
        // appears in the list.
        hosts.camera("CAM-LIST-OTHER", "not-added");
        AtomicReference<ApiResult> login = new AtomicReference<>();
        DMPLoginSDK.getInstance().loginIntf().login("list1@example.com", "Secret#1", (r, info) -> login.set(r));
        // The login result is only awaited, not checked for success.
        assertTrue(Hosts.waitFor(() -> login.get() != null, 5000));

        AtomicReference<DeviceListResult> list = new AtomicReference<>();
        DMPDeviceListSDK.getDevicePlugin().obtainUserDeviceListFromRemote((r, devices) -> list.set(devices));
        assertTrue(Hosts.waitFor(() -> list.get() != null, 5000));

        assertEquals(1, list.get().getDevices().size());
        DeviceInfo2 device = list.get().getDevices().get(0);
        assertEquals("CAM-LIST-1", device.getDeviceId());
        assertEquals("Garage", device.getDeviceName());
        // The device carries exactly one camera entry.
        assertEquals(1, device.getCameras().size());
    }
}
