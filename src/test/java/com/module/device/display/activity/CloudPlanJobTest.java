package com.module.device.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.display.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/** D9: the cloud plan page shows the plan the cloud holds for the camera's channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CloudPlanJobTest {

    @Test
    public void showsThePlansNameKeptDaysAndExpiry() throws Exception {
        // a 30-day plan keeping recordings 3 days, bound to channel 0 before the user logs in
        CloudState.CloudService plan = Hosts.shared().cloudState.bindService("CAM-CLOUD-1", 0, 30, 3);
        DisplayStart.deviceOnline("+919876520031", "CAM-CLOUD-1", d -> { });
        // Home loads the plans of the listed devices after the list.
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return !DeviceListManager.getInstance().getDeviceWrapper("CAM-CLOUD-1").getServiceDetails().isEmpty();
        }, 10000));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CloudServiceActivity.class)
                .putExtra("device_id", "CAM-CLOUD-1").putExtra("channel", 0);
        CloudServiceActivity page = Robolectric.buildActivity(CloudServiceActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("3-day cloud recording", text(page, R.id.cloud_service_event_card_tv));
        assertEquals(page.getString(R.string.cloud_video_save_days, "3"), text(page, R.id.cloud_service_day));
        String expiry = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(plan.endTime * 1000L);
        assertEquals(page.getString(R.string.cloud_will_expire, expiry), text(page, R.id.cloud_time_detail_tv));

        // The plan's details open as a web page (of the store the app's start read from the cloud).
        assertTrue(Hosts.waitFor(() -> !com.module.common.business.ServiceUrlConfig.getCloudStoreUrl().isEmpty(), 10000));
        page.findViewById(R.id.cloud_service_moredes_ll).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.module.common.h5.CommonH5Activity", web.getComponent().getClassName());
        // C1: the cloud store's page of the camera's plan
        String store = Hosts.webPage(web.getStringExtra("key_url"));
        assertTrue(store, store.contains("Camera CAM-CLOUD-1") && store.contains("3-day cloud recording, channel 1"));
    }

    private static String text(CloudServiceActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
