package com.module.device.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.module.common.business.DeviceListManager;
import com.module.common.business.ServiceUrlConfig;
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
import java.util.ArrayList;
import java.util.Locale;

import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/** The cloud plan page shows the plan the cloud holds for the camera's channel. */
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
        assertTrue(Hosts.waitFor(() -> !ServiceUrlConfig.getCloudStoreUrl().isEmpty(), 10000));
        // A finger on "More details" opens the plan's page, on "Terms of service" the plans' page.
        tap(page, "More details");
        String detail = nextWebPageUrl();
        assertEquals(ServiceUrlConfig.getServiceDetailUrl("CAM-CLOUD-1"), detail);
        // the cloud store's page of the camera's plan
        String store = Hosts.webPage(detail);
        assertTrue(store, store.contains("Camera CAM-CLOUD-1") && store.contains("3-day cloud recording, channel 1"));
        tap(page, "Terms of service");
        assertEquals(ServiceUrlConfig.getServicePageUrl("CAM-CLOUD-1"), nextWebPageUrl());
    }

    /** Touches the screen in the middle of the word, as a finger does. */
    private static void tap(CloudServiceActivity page, String word) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("\"" + word + "\" on the page", 1, found.size());
        int[] at = new int[2];
        found.get(0).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action,
                    at[0] + found.get(0).getWidth() / 2f, at[1] + found.get(0).getHeight() / 2f, 0);
            page.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static String nextWebPageUrl() {
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page opened", web);
        assertEquals("com.module.common.h5.CommonH5Activity", web.getComponent().getClassName());
        return web.getStringExtra("key_url");
    }

    private static String text(CloudServiceActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
