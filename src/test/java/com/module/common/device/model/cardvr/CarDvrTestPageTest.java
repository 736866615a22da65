package com.module.common.device.model.cardvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.module.common.Finger;
import com.module.common.R;
import com.module.common.SignedInDevice;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.objectModel.api.DMPProductAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.route.Navigation;
import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * The car-DVR test page, opened by name for a device of the signed-in account: it connects
 * the device's message channel and its buttons read the DVR's settings from the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CarDvrTestPageTest {

    private static String lastToast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** The buttons are a list longer than the screen: scrolled to, then tapped at their place. */
    private static void tapInList(View button) {
        ((View) button.getParent().getParent()).scrollTo(0, button.getTop());
        Finger.tap(button);
    }

    @Test
    public void gpsSwitchIsReadFromTheDevice() throws Exception {
        Hosts hosts = Hosts.shared();
        FakeDevice dvr = SignedInDevice.listed(hosts, "+919876500031", "CARDVR-C2");
        dvr.property(CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName(), 30201, 4, true);

        Bundle args = new Bundle();
        args.putString("device_id", "CARDVR-C2");
        Navigation.navigate("com.module.common.device.model.cardvr.DMPCarDvrTestActivity", args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DMPCarDvrTestActivity page = Robolectric.buildActivity(DMPCarDvrTestActivity.class, started).setup().get();
        assertEquals("CARDVR-C2", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        tapInList(page.findViewById(R.id.btn_connect_mqtt));
        // connected, and the session has taken the connection (it subscribes to the device's
        // answers then, starting its list of requests waiting for one afresh)
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return DMPMessageSession.getInstance("CARDVR-C2").isConnected()
                    && hosts.broker.hasSubscriber("Dmp/CARDVR-C2/Thing/getDevicePropertyResponse");
        }, 10000));

        // the page asked the cloud for the device's functions when it opened
        assertTrue(Hosts.waitFor(() -> DMPProductAgent.getProductObjectModelFromCache("CARDVR-C2") != null, 10000));
        tapInList(page.findViewById(R.id.btn_get_gps_switch));
        assertTrue(lastToast(), Hosts.waitFor(() -> lastToast().startsWith("get property"), 20000));
        assertTrue(lastToast(), lastToast().startsWith("get property ok!"));
        assertTrue(lastToast().endsWith("value=true"));
        assertTrue(hosts.devices.requests().stream().anyMatch(r -> r.startsWith("Dmp/CARDVR-C2/Thing/getDeviceProperty")
                && r.contains(CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName())));
    }

    /** Get geofence on a DVR whose functions have no geofence says so. */
    @Test
    public void geofenceOfADvrWithoutOneIsReportedMissing() throws Exception {
        Hosts hosts = Hosts.shared();
        SignedInDevice.listed(hosts, "+919876500033", "CARDVR-C3");
        Bundle args = new Bundle();
        args.putString("device_id", "CARDVR-C3");
        Navigation.navigate("com.module.common.device.model.cardvr.DMPCarDvrTestActivity", args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DMPCarDvrTestActivity page = Robolectric.buildActivity(DMPCarDvrTestActivity.class, started).setup().get();
        assertTrue(Hosts.waitFor(() -> DMPProductAgent.getProductObjectModelFromCache("CARDVR-C3") != null, 10000));

        tapInList(page.findViewById(R.id.btn_get_geo_fence));
        assertEquals("please add this function: " + CarDveFunctionNameDefine.GEO_FENCE.getFunctionName(), lastToast());
    }
}
