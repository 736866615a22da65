package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.list.devicelist.activity.HomeActivity;
import com.module.display.R;
import com.ralrevio.sdk.base.player.BasePlayer;
import com.ralrevio.sdk.core.video.GLVideoRender;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * In landscape: the full-screen button turns the live view Home's card opened to the
 * landscape controls while the camera's video keeps playing with no error tip over it, and back turns
 * it to portrait again; SD playback turned to
 * landscape shows the landscape playback controls, whose sound button acts on the playback player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w411dp-h891dp-xxhdpi")
public class LandscapeJobTest {
    private ActivityController<CommonDisplayActivity> page;
    private ActivityController<HomeActivity> home;

    @After
    public void close() {
        DisplayStart.close(page);
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** The next screen opened (past the system's permission requests). */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        LiveViewJobsTest.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }

    /** The video plays on and no error tip (Home's tabs' "Network error" with Reconnect) stands over it. */
    private void playsWithoutErrorTip(GLVideoRender video) {
        long frames = video.getFrameCount(0);
        LiveViewJobsTest.until(() -> video.getFrameCount(0) > frames + 3);
        assertNull(page.get().findViewById(R.id.display_float_play_error_ll));
    }

    private FragmentManager children() {
        return page.get().getSupportFragmentManager().findFragmentByTag("CommonDisplayFragment").getChildFragmentManager();
    }

    /** The system turns the screen as the page asked: the activity gets the new configuration. */
    private void rotate(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        page.configurationChange();
        ShadowLooper.idleMainLooper();
    }

    private boolean shown(int id) {
        return page.get().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Each key of the row is a finger's size. */
    private static void keysFingerSized(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            LiveControlJobTest.fingerSized(row.getChildAt(i));
        }
    }

    @Test
    public void fullScreenShowsLandscapeLiveControlsAndBackReturns() throws Exception {
        DisplayStart.deviceOnline("+919876541901", "CAM-LAND-1", d -> { });
        // Home's card opens it; Home's Live and Playback tabs hold no camera yet
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView cards = home.get().findViewById(R.id.recycle_view);
        LiveViewJobsTest.until(() -> cards.getChildCount() == 1);
        Finger.tap(cards.getChildAt(0).findViewById(R.id.card_preview));
        page = Robolectric.buildActivity(CommonDisplayActivity.class, nextStarted()).setup();
        LiveControlFragment live = (LiveControlFragment) children().findFragmentByTag("LiveControlFragment");
        LiveViewJobsTest.untilPlaying(page.get(), live);

        keysFingerSized(live.getView().findViewById(R.id.display_function_control_top_rv));
        LiveViewJobsTest.tapKeyAtPlace(live::getView, 10);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.get().getRequestedOrientation());
        rotate("+land");
        LiveControl4LandFragment land = (LiveControl4LandFragment) children().findFragmentByTag("LiveControl4LandFragment");
        assertTrue(land.isVisible() && shown(R.id.play_live_control_float_fl));
        assertFalse(shown(R.id.play_live_control_fl));
        GLVideoRender video = (GLVideoRender) ((DMPGLSurfaceView) page.get().findViewById(R.id.display_view)).getGLRenderer();
        playsWithoutErrorTip(video);
        // its keys lie on the screen: sound, tapped at its place, switches the live sound
        boolean sound = land.recordDelegate.getFunctionInfo(7).isPressed();
        LiveViewJobsTest.tapKeyAtPlace(land::getView, 7);
        assertEquals(!sound, land.recordDelegate.getFunctionInfo(7).isPressed());
        keysFingerSized(land.getView().findViewById(R.id.display_function_control_top_rv));

        page.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.get().getRequestedOrientation());
        rotate("+port");
        assertTrue(shown(R.id.play_live_control_fl));
        assertFalse(shown(R.id.play_live_control_float_fl));
        assertFalse(page.get().isFinishing());
        playsWithoutErrorTip(video);
    }

    @Test
    public void landscapePlaybackControlsActOnThePlayer() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        DisplayStart.deviceOnline("+919876541902", "CAM-LAND-PB", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 600, 1)));
        // the alarm page opens the playback at the alarm's time
        Bundle bundle = new Bundle();
        bundle.putInt("from", 4);
        bundle.putInt("timestamp", (int) (day + 3700));
        page = SdPlaybackJobTest.openPlayback("CAM-LAND-PB", bundle, day + 3700, day + 4200);
        EventControlFragment portrait = (EventControlFragment) children().findFragmentByTag("EventControlFragment");
        LiveViewJobsTest.until(() -> portrait.isVisible());

        rotate("+land");
        EventControl4LandFragment land = (EventControl4LandFragment) children().findFragmentByTag("EventControl4LandFragment");
        assertTrue(land.isVisible() && shown(R.id.play_event_control_float_fl));
        assertFalse(shown(R.id.play_event_control_fl));

        // the sound button of the landscape controls turns the playback's sound on and off
        BasePlayer player = DeviceListManager.getInstance().getDeviceWrapper("CAM-LAND-PB").getDevice()
                .getPlayers(page.get().findViewById(R.id.display_view).hashCode()).get(0);
        boolean sound = player.isAudioEnabled();
        LiveViewJobsTest.tapKey(() -> page.get().findViewById(R.id.display_function_event_control_land_rv), 7);
        assertEquals(!sound, player.isAudioEnabled());
        LiveViewJobsTest.tapKey(() -> page.get().findViewById(R.id.display_function_event_control_land_rv), 7);
        assertEquals(sound, player.isAudioEnabled());

        // the record type's tip with its arrow after it
        View typeTip = land.getView().findViewById(R.id.event_type_current_tv);
        assertTrue(land.getView().findViewById(R.id.event_type_select_iv).getLeft() >= typeTip.getRight());
        // the record type opens the event filter: a tap on a row takes its mark off, Cancel closes it
        Finger.tap(land.getView().findViewById(R.id.default_event_layout));
        Dialog types = ShadowDialog.getLatestDialog();
        View eventsMark = types.findViewById(R.id.playback_event_type_events_select_iv);
        assertTrue(eventsMark.isShown());
        Finger.tap(types.findViewById(R.id.playback_event_type_events_ll));
        assertFalse(eventsMark.isShown());
        Finger.tap(types.findViewById(R.id.tv_cancel));
        assertFalse(types.isShowing());
        // the same with Confirm: the filter's tip says how many types are left
        Finger.tap(land.getView().findViewById(R.id.default_event_layout));
        types = ShadowDialog.getLatestDialog();
        Finger.tap(types.findViewById(R.id.playback_event_type_events_ll));
        Finger.tap(types.findViewById(R.id.tv_confirm));
        TextView tip = land.getView().findViewById(R.id.event_type_current_tv);
        assertEquals(page.get().getString(R.string.message_Selected_types, "1"), tip.getText().toString());
        // "Live" takes the playback back to its start: the sound is off
        TextView live = land.getView().findViewById(R.id.display_live_tv);
        assertEquals(page.get().getString(R.string.playback_Live), live.getText().toString());
        Finger.tap(live);
        assertFalse(player.isAudioEnabled());
    }
}
