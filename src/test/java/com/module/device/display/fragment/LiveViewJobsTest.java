package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.display.R;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.FileUtil;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.util.PrefsUtils;
import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.mqtt.DeviceActions;
import hosts.start.StandInApp;

/** The live view as Home's device card opens it, against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w411dp-h891dp-xxhdpi")
public class LiveViewJobsTest {
    private ActivityController<CommonDisplayActivity> page;

    @After
    public void close() {
        DisplayStart.close(page);
    }

    /** Opens the live view with what the card's "live" action puts (BaseDeviceViewHolder.handlePlayDev). */
    private LiveControlFragment openLive(String deviceId) {
        LiveControlFragment live = (LiveControlFragment) open(deviceId, 2).findFragmentByTag("LiveControlFragment");
        untilPlaying(page.get(), live);
        return live;
    }

    /** Waits, as a user does, for the live video to play: its keys, greyed from the player's start to its first frame, then take taps. */
    static void untilPlaying(android.app.Activity page, LiveControlFragment live) {
        GLVideoRender video = (GLVideoRender) ((DMPGLSurfaceView) page.findViewById(R.id.display_view)).getGLRenderer();
        until(() -> video.getFrameCount(0) > 0 && live.recordDelegate.isEnabled());
    }

    /** The display page for the device as its callers open it (from: 2 live, 8 doorbell call); its children. */
    private androidx.fragment.app.FragmentManager open(String deviceId, int from) {
        Bundle b = new Bundle();
        b.putString("device_id", deviceId);
        b.putInt("channel", 0);
        b.putInt("from", from);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonDisplayActivity.class).putExtras(b);
        page = Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
        return page.get().getSupportFragmentManager().findFragmentByTag("CommonDisplayFragment").getChildFragmentManager();
    }

    static void until(BooleanSupplier condition) {
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return condition.getAsBoolean();
        }, 10000));
    }

    /** As until, moving the clock on as the time passes (frames waiting for the clock come). */
    static void untilClocked(BooleanSupplier condition) {
        until(() -> {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private GLVideoRender renderer() {
        return (GLVideoRender) ((DMPGLSurfaceView) find(page.get().getWindow().getDecorView(), DMPGLSurfaceView.class)).getGLRenderer();
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The function lists (RecyclerViews holding a DisplayFunctionRecyclerAdapter) under the root, in tree order. */
    private static List<RecyclerView> functionLists(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        for (Deque<View> views = new ArrayDeque<>(List.of(root)); !views.isEmpty(); ) {
            View v = views.pop();
            for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
                views.push(((ViewGroup) v).getChildAt(i));
            }
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof DisplayFunctionRecyclerAdapter) {
                lists.add((RecyclerView) v);
            }
        }
        return lists;
    }

    /**
     * Taps the function item of that key in whichever function list under the root lists it (any row of
     * the controls), scrolled into view first; fails when none has it within 15 s.
     */
    static void tapKey(Supplier<View> root, int key) {
        assertTrue("no function item " + key, Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            for (RecyclerView rv : functionLists(root.get())) {
                List<FunctionViewInfo> items = ((DisplayFunctionRecyclerAdapter) rv.getAdapter()).getItems();
                for (int pos = 0; items != null && pos < items.size(); pos++) {
                    if (items.get(pos).getKey() != key) {
                        continue;
                    }
                    if (rv.findViewHolderForAdapterPosition(pos) == null) {
                        rv.scrollToPosition(pos);
                        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
                    }
                    RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
                    if (h != null) {
                        h.itemView.findViewById(R.id.item_func_ll).performClick();
                        return true;
                    }
                }
            }
            return false;
        }, 15000));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps, at its place, the function item of that key in whichever shown function list under the
     * root lists it (any row of the controls); fails when none has it on screen within 15 s. The
     * clock moves on as it waits: a list the app changed is laid out again at the next frame, which
     * waits for the clock while the Choreographer is paused.
     */
    static void tapKeyAtPlace(Supplier<View> root, int key) {
        View[] item = new View[1];
        assertTrue("no function item " + key, Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            for (RecyclerView rv : functionLists(root.get())) {
                if (!rv.isShown()) {
                    continue;
                }
                List<FunctionViewInfo> items = ((DisplayFunctionRecyclerAdapter) rv.getAdapter()).getItems();
                for (int pos = 0; items != null && pos < items.size(); pos++) {
                    RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
                    if (items.get(pos).getKey() == key && h != null) {
                        item[0] = h.itemView.findViewById(R.id.item_func_ll);
                        return true;
                    }
                }
            }
            return false;
        }, 15000));
        Finger.tap(item[0]);
    }

    /** The stand-in camera's stream plays: the controls come alive and the renderer draws its frames. */
    @Test
    public void liveViewPlaysTheCamerasStream() throws Exception {
        DisplayStart.deviceOnline("+919876530001", "CAM-LIVE-1", d -> { });
        LiveControlFragment live = openLive("CAM-LIVE-1");
        assertTrue(live.recordDelegate.getFunctionInfo(4).isEnabled());
        long frames = renderer().getFrameCount(0);
        until(() -> renderer().getFrameCount(0) > frames + 3);
        // the loading mask leaves the playing video; the cloud tip over it closes at its close key
        ViewGroup loading = page.get().findViewById(R.id.loading_clv);
        until(() -> !loading.getChildAt(0).isShown());
        ImageView close = page.get().findViewById(R.id.buy_cloud_tips_close_iv);
        until(close::isShown);
        assertNotNull(close.getDrawable());
        Finger.tap(close);
        assertFalse(close.isShown());
        // the title's back key shows its arrow and leaves for Home
        ImageView back = page.get().findViewById(R.id.title_back_iv);
        assertNotNull(back.getDrawable());
        Finger.tap(back);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** An 8-channel camera split in 4 (the picker's choice) plays the four channels of its first page, of two. */
    @Test
    public void splitViewPlaysEachChannelOfThePage() throws Exception {
        LiveControlFragment live = openEightChannels("+919876530007", "CAM-SPLIT-1");
        GLVideoRender r = renderer();
        live.setSplitMode(1);
        until(() -> r.getPageCount() == 2 && r.getFrameCount(3) > 3);
        assertEquals(0, r.getFrameCount(4));
    }

    /** Swiping the 4-split to its second page plays channels 4–7 and stops 0–3; the 9-split then plays all eight. */
    @Test
    public void splitPagesAndNineSplitPlayTheirChannels() throws Exception {
        LiveControlFragment live = openEightChannels("+919876530071", "CAM-SPLIT-2");
        GLVideoRender r = renderer();
        live.setSplitMode(1);
        until(() -> r.getFrameCount(3) > 3);
        View surface = find(page.get().getWindow().getDecorView(), DMPGLSurfaceView.class);
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 100}}) {
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t += 30, e[0], e[1], 500, 0));
        }
        // the page slides in for 3 s before the new page's channels are asked for
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        until(() -> r.getPage() == 1 && r.getFrameCount(7) > 3);
        long stopped = r.getFrameCount(0);
        Hosts.waitFor(() -> false, 500);
        assertEquals(stopped, r.getFrameCount(0));

        live.setSplitMode(4);
        long before = r.getFrameCount(0);
        until(() -> r.getPageCount() == 1 && r.getFrameCount(0) > before + 3);
    }

    /** A two-camera dash cam's channel key shows its icon and picks the rear camera, which then plays. */
    @Test
    public void dashCamChannelKeyPicksTheRearCamera() throws Exception {
        Hosts hosts = Hosts.shared();
        DisplayStart.deviceOnline("+919876530009", "CAM-DASH-2CH", d -> {
            FakeDevice two = new FakeDevice(d.deviceId, d.secret, d.productKey, 2);
            two.settings().add("IPCam", d.settings().get("IPCam"));
            two.tags.add("camera_dash");
            hosts.fleet.add(two);
        });
        openLive("CAM-DASH-2CH");
        ImageView channels = page.get().findViewById(R.id.dash_dev_change_channel_iv);
        assertNotNull(channels.getDrawable());
        Finger.tap(channels);
        Finger.tap(popupView(R.id.rear_tv));
        until(() -> renderer().getFrameCount(1) > 3);
    }

    /** An 8-channel stand-in camera online for the account, its live view open. */
    private LiveControlFragment openEightChannels(String phone, String deviceId) throws Exception {
        Hosts hosts = Hosts.shared();
        DisplayStart.deviceOnline(phone, deviceId, d -> {
            FakeDevice multi = new FakeDevice(d.deviceId, d.secret, d.productKey, 8);
            multi.settings().add("IPCam", d.settings().get("IPCam"));
            hosts.fleet.add(multi);
        });
        return openLive(deviceId);
    }

    /** A snapshot of the live view is saved to the phone's images; recording leaves a video file. */
    @Test
    public void snapshotAndRecordingSaveFiles() throws Exception {
        DisplayStart.deviceOnline("+919876530002", "CAM-LIVE-2", d -> { });
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveControlFragment live = openLive("CAM-LIVE-2");
        tapKeyAtPlace(live::getView, 4);
        File images = new File(FileUtil.getRootImagePath("x")).getParentFile();
        until(() -> images.list() != null && images.list().length == 1);
        assertTrue(images.listFiles()[0].getName().endsWith(".jpeg"));
        assertTrue(images.listFiles()[0].length() > 0);

        tapKeyAtPlace(live::getView, 8);
        File videos = new File(FileUtil.getRootVideoPath("x")).getParentFile();
        until(() -> live.recordDelegate.getFunctionInfo(8).isPressed());
        Thread.sleep(1500);
        tapKeyAtPlace(live::getView, 8);
        until(() -> !live.recordDelegate.getFunctionInfo(8).isPressed());
        File[] saved = videos.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4") && saved[0].length() > 0);
    }

    /** Mute turns the live sound off and keeps the choice; HD/SD reopens the camera's stream as the main or sub stream. */
    @Test
    public void muteAndQualityChangeTheStream() throws Exception {
        FakeDevice cam = DisplayStart.deviceOnline("+919876530003", "CAM-LIVE-3", d -> { });
        LiveControlFragment live = openLive("CAM-LIVE-3");
        String soundKey = "_enable_live_sound_" + DeviceListManager.getInstance().getDeviceWrapper("CAM-LIVE-3").getDeviceKey();
        boolean sound = live.recordDelegate.getFunctionInfo(6).isPressed();
        tapKeyAtPlace(live::getView, 6);
        assertEquals(!sound, live.recordDelegate.getFunctionInfo(6).isPressed());
        assertEquals(!sound, PrefsUtils.getBoolean(soundKey, sound));

        assertEquals(1, cam.streamType);
        tapKeyAtPlace(live::getView, 2);
        Finger.tap(popupView(R.id.hd_iv));
        until(() -> cam.streamType == 0);
        tapKeyAtPlace(live::getView, 2);
        Finger.tap(popupView(R.id.sd_iv));
        until(() -> cam.streamType == 1);
    }

    /**
     * A camera with no SD card: back on its playback after leaving it, the page says so, and
     * Troubleshoot lists the checks one under another, above OK, which closes the list.
     */
    @Test
    public void noSdCardTroubleshootListsTheChecks() throws Exception {
        DisplayStart.deviceOnline("+919876530010", "CAM-LIVE-10", d -> DeviceActions.of(d).sdStatus = "NO_TFCARD");
        LiveControlFragment live = openLive("CAM-LIVE-10");
        tapKeyAtPlace(live::getView, 26);
        // the page has learnt from the camera that it holds no card, and shows its answer to the
        // day's record search, before the user leaves (a later answer would replace the card's error)
        until(() -> "NO_TFCARD".equals(DeviceListManager.getInstance().getDeviceWrapper("CAM-LIVE-10").getStorageState().getStatus()));
        until(() -> page.get().findViewById(R.id.display_float_play_tips_tv) != null
                && page.get().findViewById(R.id.display_float_play_tips_tv).isShown()
                && page.get().getString(R.string.playback_no_video).equals(
                        ((android.widget.TextView) page.get().findViewById(R.id.display_float_play_tips_tv)).getText().toString()));
        page.pause().stop().restart().resume();
        until(() -> page.get().findViewById(R.id.display_float_play_error_btn) != null
                && page.get().findViewById(R.id.display_float_play_error_btn).isShown());
        Finger.tap(page.get().findViewById(R.id.display_float_play_error_btn));
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ViewGroup more = help.findViewById(R.id.tips_ll);
        List<View> stack = new java.util.ArrayList<>(List.of(help.findViewById(R.id.title_tv), help.findViewById(R.id.tip1_tv)));
        for (int i = 0; i < more.getChildCount(); i++) {
            stack.add(more.getChildAt(i));
        }
        stack.add(help.findViewById(R.id.confirm_tv));
        assertEquals(5, stack.size());
        for (int i = 1; i < stack.size(); i++) {
            int[] above = new int[2];
            int[] below = new int[2];
            stack.get(i - 1).getLocationOnScreen(above);
            stack.get(i).getLocationOnScreen(below);
            assertTrue(i + " under " + (i - 1), below[1] >= above[1] + stack.get(i - 1).getHeight());
        }
        Finger.tap(help.findViewById(R.id.confirm_tv));
        assertFalse(help.isShowing());
    }

    /** A view of the popup windows now showing. */
    static View popupView(int id) throws Exception {
        Object wm = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        for (String name : (String[]) wm.getClass().getMethod("getViewRootNames").invoke(wm)) {
            View v = ((View) wm.getClass().getMethod("getRootView", String.class).invoke(wm, name)).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no popup view " + id);
    }

    /** Talk opens a call to the camera; tapping again hangs up. */
    @Test
    public void talkCallsTheCameraAndHangsUp() throws Exception {
        FakeDevice cam = DisplayStart.deviceOnline("+919876530004", "CAM-LIVE-4", d -> { });
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveControlFragment live = openLive("CAM-LIVE-4");
        tapKeyAtPlace(live::getView, 27);
        until(() -> cam.talking);
        // the call's animations run for as long as the page shows: frames now wait for the clock
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        tapKeyAtPlace(live::getView, 27);
        until(() -> !cam.talking);
    }

    /** During a call the microphone reaches the camera; a voice chosen in the voice panel changes what it hears. */
    @Test
    public void voicePanelChoiceChangesTheTalkVoice() throws Exception {
        // a doorbell with full-duplex talk: the call sends at once and shows the voice panel
        FakeDevice cam = DisplayStart.deviceOnline("+919876530006", "CAM-LIVE-6", d -> d
                .property("Product.Capability.TwowayTalk", 901, 4, true)
                .property("Product.Capability.Doorbell", 902, 4, true)
                .property("System.TalkMode", 903, 1, "Full"));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphone();
        LiveControlFragment live = openLive("CAM-LIVE-6");
        until(() -> live.getString(R.string.preview_intercom).equals(live.recordDelegate.getFunctionInfo(27).getCurrentContentStr()));
        // the call's animations run for as long as the page shows: frames wait for the clock
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        tapKeyAtPlace(live::getView, 27);
        until(() -> cam.talking && toneError(cam) < 300);
        assertTrue(live.getView().findViewById(R.id.voice_type_ll).isShown());
        live.getView().findViewById(R.id.uncle_ll).performClick();
        until(() -> toneError(cam) > 3000);
        audio.AudioCapture.getInstance(8000).setPitchMode(0);
        live.getView().findViewById(R.id.hangup_ll).performClick();
        until(() -> !cam.talking);
        org.robolectric.shadows.ShadowAudioRecord.clearSource();
    }

    /** A 400 Hz tone (20 samples a period), one 160-sample read after another. */
    private static final short[] TONE = new short[160];

    static {
        for (int i = 0; i < TONE.length; i++) {
            TONE[i] = (short) (8000 * Math.sin(2 * Math.PI * i / 20));
        }
    }

    /** The phone's microphone hears the tone, in real time (8000 samples a second). */
    static void microphone() {
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size / 2; i++) {
                    short v = TONE[i % TONE.length];
                    data[offset + 2 * i] = (byte) v;
                    data[offset + 2 * i + 1] = (byte) (v >> 8);
                }
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** How far the last talk frame (160 G.711 A-law samples) the camera heard is from the tone. */
    static int toneError(FakeDevice cam) {
        byte[] heard = cam.talkAudio.toByteArray();
        if (heard.length < 160) {
            return Integer.MAX_VALUE;
        }
        short[] frame = new short[160];
        app.pcm.PcmCodec.decodeBytes(java.util.Arrays.copyOfRange(heard, heard.length - 160, heard.length), frame, 160);
        int error = 0;
        for (int i = 0; i < 160; i++) {
            error = Math.max(error, Math.abs(frame[i] - TONE[i]));
        }
        return error;
    }

    /**
     * A doorbell's call screen, answered over a live view of it (the video's viewport reported
     * as the answer is tapped) and then with no other page of it: answering opens the doorbell's
     * full-duplex talk (its call key listed, the microphone heard) and the call's hang-up key ends
     * it; hanging up the call screen leaves without a call.
     */
    @Test
    public void doorbellAnswerTalksAndHangUpLeaves() throws Exception {
        FakeDevice bell = DisplayStart.deviceOnline("+919876530005", "CAM-BELL-1", d -> d
                .property("Product.Capability.TwowayTalk", 901, 4, true)
                .property("Product.Capability.Doorbell", 902, 4, true)
                .property("System.TalkMode", 903, 1, "Full"));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the ring tone the call screen plays
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.one_key_call),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        microphone();
        // first over a live view of it, then with no other page of it and no later viewport report:
        // the answered call's controls read the started player themselves, with the talk mode the
        // phone kept from the live view
        for (boolean overLive : new boolean[] {true, false}) {
            ActivityController<CommonDisplayActivity> live = null;
            bell.talkAudio.reset();
            if (overLive) {
                // its live view is open when it rings: the call screen's launch clears it (finished
                // and paused at once, destroyed once the call screen is idle, here after the answer)
                LiveControlFragment view = openLive("CAM-BELL-1");
                until(() -> view.getString(R.string.preview_intercom).equals(view.recordDelegate.getFunctionInfo(27).getCurrentContentStr()));
                live = page;
                live.get().finish();
                live.pause().stop();
            }
            androidx.fragment.app.FragmentManager children = open("CAM-BELL-1", 8);
            untilClocked(() -> renderer().getFrameCount(0) > 3);
            if (overLive) {
                // the video is laid out anew as the answer is tapped: the render thread's viewport
                // report is on its way to the page while the answer adds the live controls
                View surface = find(page.get().getWindow().getDecorView(), DMPGLSurfaceView.class);
                surface.layout(surface.getLeft(), surface.getTop(), surface.getRight(), surface.getBottom() - 1);
                Thread.sleep(300);
            }
            children.findFragmentByTag("DoorbellCallControlFragment").getView().findViewById(R.id.answer_iv).performClick();
            if (overLive) {
                live.destroy();
            }
            // full duplex: the doorbell hears the microphone at once, the call key is listed, and
            // the call's hang-up key ends the call (its animations run on: frames wait for the clock
            // from here on)
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            untilClocked(() -> bell.talking && toneError(bell) < 300);
            LiveControlFragment call = (LiveControlFragment) children.findFragmentByTag("LiveControlFragment");
            RecyclerView keys = call.getView().findViewById(R.id.feature_list_rv);
            assertTrue(((DisplayFunctionRecyclerAdapter) keys.getAdapter()).getItems().contains(call.recordDelegate.getFunctionInfo(27)));
            com.module.common.Finger.tap(call.getView().findViewById(R.id.hangup_ll));
            untilClocked(() -> !bell.talking);
            page.pause().stop().destroy();
        }
        org.robolectric.shadows.ShadowAudioRecord.clearSource();

        androidx.fragment.app.FragmentManager children = open("CAM-BELL-1", 8);
        children.findFragmentByTag("DoorbellCallControlFragment").getView().findViewById(R.id.hangup_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.get().isFinishing());
        assertTrue(!bell.talking);
    }
}
