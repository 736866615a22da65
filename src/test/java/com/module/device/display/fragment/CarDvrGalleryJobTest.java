/*
 * Drives the dash-cam gallery page end to end against a device brought online through DisplayStart
 * and, for the cloud tab, recordings stored through Hosts. Each test builds the page from an
 * intent holding the device id, channel and a selected time inside the chosen day. It then waits
 * on the main looper until the lists fill, and acts through taps, tab picks, sheets and dialogs.
 * The SD-card, Photo, Parking, cloud and Local tabs are covered, along with a recreated page and
 * an unknown device. Pages kept in the shared field are closed after each test; several helpers
 * lay out the list, wait for saved pictures and run a download.
 */
package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.module.common.Finger;
import com.module.common.device.model.cardvr.sdphoto.CustomDMPSDCardPictureModel;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CarDvrGalleryActivity;
import com.module.display.R;
import com.module.personal.adapter.LocalResourcesRecycleAdapter03;

import app.util.FileUtil;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import hosts.Hosts;
import hosts.camera.P2pDevices;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * The dash-cam gallery's SD-card tab, or its cloud tab, lists the recordings of the chosen day;
 * what is downloaded from the SD card is on the Local tab; the Parking tab filters by record type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CarDvrGalleryJobTest {
    /**
     * JUnit makes a new instance for each test, so this starts unset in each one. Only the tests
     * that assign it hand a page to close(); the first two tests keep their page in a local.
     */
    private ActivityController<CarDvrGalleryActivity> galleryPage;

    /**
     * Runs after every test, including the ones that never set the field, and hands the
     * controller, if any, to DisplayStart.close.
     */
    @After
    public void close() {
        DisplayStart.close(galleryPage);
    }

    @Test
    public void sdCardTabListsTheDaysRecordings() throws Exception {
        // Whole seconds down to the day's start, then back one day. For example, 1,700,050,000 /
        // 86400 = 19676, and 19676 × 86400 = 1,700,006,400; subtracting 86400 gives 1,699,920,000.
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        // Two recordings fall on the chosen day, one falls on the day before, and three pictures
        // fall on the chosen day, so only the two videos are expected in the first list.
        DisplayStart.deviceOnline("+919876520061", "CAM-DVR-1", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 600, 1))
                .record(new FakeDevice.Record(0, day + 7200, 300, 1))
                .record(new FakeDevice.Record(0, day - 86400 + 100, 300, 1))
                .picture(0, day + 5000).picture(0, day + 6000).picture(0, day + 8000));

        // The selected time is in milliseconds: (day + 1000) × 1000 lies 1000 s into the chosen
        // day, which picks that day.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-1").putExtra("channel", 0)
                .putExtra("key_select_info_time", (day + 1000) * 1000L);
        CarDvrGalleryActivity page = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_gallery);
        // Polls for up to 15000 ms, idling the main looper on each round so that posted results
        // reach the adapter.
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 15000));
        // The day before's recording is not in the count.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_empty_view).getVisibility());

        // the Photo tab over the two videos: the camera's three pictures come in while the page is
        // busy, then a frame is drawn after each one the list adds; the pictures take the videos'
        // places, all counted
        CarDvrSDCardVideoFragment sd = (CarDvrSDCardVideoFragment) page.getSupportFragmentManager().getFragments().get(0);
        TabLayout types = page.findViewById(R.id.tab_event_type);
        // Every insertion posts a layout at the front of the main queue, ahead of messages already
        // waiting. A frame is therefore drawn before later pictures are handed on.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> layOut(list));
            }
        });
        // Tab 0 is the Photo tab.
        Finger.tap(types.getTabAt(0).view);
        // The folder where the camera's pictures for this device and channel 0 are saved.
        File pictures = new File(page.getExternalFilesDir(""), "dmpsdk/record/CAM-DVR-1/0");
        waitForPictures(pictures, 3);
        // Item type 2 is what these tests treat as a picture entry; three such entries replace the
        // two videos.
        LiveViewJobsTest.until(() -> list.getAdapter().getItemCount() == 3 && sd.recordList.get(0).getItemType() == 2);
        TextView count = page.findViewById(R.id.tv_sub_title);
        // The subtitle is the me_photo format string filled with the count 3.
        assertEquals(String.format(page.getString(R.string.me_photo), 3), count.getText().toString());

        // a day with nothing on the card, picked in the calendar: its empty state and no tiles
        DisplayStart.pickDay(page.findViewById(R.id.ic_filter), day / 86400 - 2);
        LiveViewJobsTest.until(() -> page.findViewById(R.id.ll_empty_view).isShown());
        assertFalse(list.isShown());
    }

    @Test
    public void cloudTabListsTheDaysCloudRecordings() throws Exception {
        // Cloud recordings are placed relative to today's start, not the day before.
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-DVR-2", 0, 30);
        DisplayStart.deviceOnline("+919876520062", "CAM-DVR-2",
                d -> d.property("DashCameraSetting.gpsswitch", 30201, 4, true));
        // Two recordings, of 30 s and 20 s, 600 s and 4000 s into the day; both should be listed.
        hosts.cloudRecording("CAM-DVR-2", 0, day + 600, 30);
        hosts.cloudRecording("CAM-DVR-2", 0, day + 4000, 20);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-2").putExtra("channel", 0).putExtra("is_cloud", true)
                .putExtra("key_select_info_time", (day + 100) * 1000L);
        CarDvrGalleryActivity page = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_gallery);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 15000));
        assertEquals(2, list.getAdapter().getItemCount());
        // With is_cloud set, the tab that otherwise reads as SD card is labelled with the cloud
        // string.
        assertEquals(page.getString(R.string.playback_cloud),
                ((TextView) page.findViewById(R.id.tab_sd_card)).getText().toString());
    }

    @Test
    public void sdCardVideoAndPictureDownloadsAreInTheLocalTab() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        DisplayStart.deviceOnline("+919876520064", "CAM-DVR-4", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 30, 1))
                .picture(0, day + 5000));
        // Storage permissions are needed before a download can save files.
        SdPlaybackJobTest.grantStorage();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-4").putExtra("channel", 0)
                .putExtra("key_select_info_time", (day + 1000) * 1000L);
        // Kept in the field so that close() runs after the test.
        galleryPage = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup();
        CarDvrGalleryActivity gallery = galleryPage.get();
        CarDvrSDCardVideoFragment sd = (CarDvrSDCardVideoFragment) gallery.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sd.getView().findViewById(R.id.rv_gallery);
        // The single 30 s recording of the day.
        LiveViewJobsTest.until(() -> list.getAdapter().getItemCount() == 1);
        downloadFirst(gallery, sd, list);

        // the Photo tab lists the camera's picture, not the videos
        Finger.tap(((TabLayout) sd.getView().findViewById(R.id.tab_event_type)).getTabAt(0).view);
        // Waits until the Photo tab shows only the picture before downloading it as well.
        LiveViewJobsTest.until(() -> list.getAdapter().getItemCount() == 1 && sd.recordList.get(0).getItemType() == 2);
        downloadFirst(gallery, sd, list);

        // the Local tab: the picture, and on its video tab the video as the camera copied it
        Finger.tap(gallery.findViewById(R.id.tab_local));
        // Advances the main looper by 500 ms so that delayed work started by the tab switch runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView local = gallery.findViewById(R.id.resource_recycler_view);
        LiveViewJobsTest.until(() -> local.getAdapter() != null && local.getAdapter().getItemCount() == 2);
        LocalResourcesRecycleAdapter03 files = (LocalResourcesRecycleAdapter03) local.getAdapter();
        // Index 1 is the picture. Its name is the start time in milliseconds, channel 0 and the
        // device id; with day 1,699,920,000 that is 1699925000000_0_CAM-DVR-4.jpg.
        assertTrue(files.getResources().get(1).getFilePath().endsWith((day + 5000) * 1000L + "_0_CAM-DVR-4.jpg"));
        // the files lie below the photo and video tabs, the video tab tapped at its place
        TabLayout kinds = gallery.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tab_event_type);
        int[] tabsAt = new int[2];
        int[] filesAt = new int[2];
        kinds.getLocationOnScreen(tabsAt);
        local.getLocationOnScreen(filesAt);
        // The list's top must lie at or below the tabs' bottom edge, so the two do not overlap.
        assertTrue(filesAt[1] >= tabsAt[1] + kinds.getHeight());
        Finger.tap(kinds.getTabAt(1).view);
        // Once the video tab is picked, entry 1 must be the downloaded video rather than an image.
        LiveViewJobsTest.until(() -> files.getItemCount() == 2 && !files.getResources().get(1).isImage());
        // The 30 s recording is three 10 s segments, so the file is three segment lengths long.
        assertEquals(3L * P2pDevices.segment(0).length, new File(files.getResources().get(1).getFilePath()).length());
    }

    /** The Photo tab's pictures, all come from the camera, stay on after the load's time limit. */
    @Test
    public void sdCardPicturesStayListedAfterTheLoadTimeLimit() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        DisplayStart.deviceOnline("+919876520068", "CAM-DVR-8", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 60, 1))
                .picture(0, day + 5000).picture(0, day + 6000));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-8").putExtra("channel", 0)
                .putExtra("key_select_info_time", (day + 1000) * 1000L);
        galleryPage = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup();
        CarDvrSDCardVideoFragment sd = (CarDvrSDCardVideoFragment) galleryPage.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sd.getView().findViewById(R.id.rv_gallery);
        LiveViewJobsTest.until(() -> list.getAdapter().getItemCount() == 1);

        Finger.tap(((TabLayout) sd.getView().findViewById(R.id.tab_event_type)).getTabAt(0).view);
        // Two pictures must be saved before the list is checked.
        waitForPictures(new File(galleryPage.get().getExternalFilesDir(""), "dmpsdk/record/CAM-DVR-8/0"), 2);
        LiveViewJobsTest.until(() -> list.getAdapter().getItemCount() == 2 && sd.recordList.get(0).getItemType() == 2);
        // Moves the main looper's clock on by 601 s, running every task due in that span,
        // including the load's time limit. The pictures must still be listed after it.
        ShadowLooper.idleMainLooper(601, TimeUnit.SECONDS);
        assertEquals(2, sd.recordList.size());
        assertEquals(View.GONE, sd.getView().findViewById(R.id.ll_empty_view).getVisibility());
    }

    /** The Parking tab's record-type filter, picked in its sheet, keeps the time-lapse recordings. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void parkingTabTypeFilterKeepsTheTimeLapseRecordings() throws Exception {
        // Runs on a 360 × 800 dp screen, set by the test's qualifiers.
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        // Two recordings with different record types; the time-lapse filter is expected to keep
        // just one of them.
        DisplayStart.deviceOnline("+919876520065", "CAM-DVR-5", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 60, 0x100000))
                .record(new FakeDevice.Record(0, day + 7200, 60, 0x30100000)));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-5").putExtra("channel", 0)
                .putExtra("key_select_info_time", (day + 1000) * 1000L);
        galleryPage = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup();
        View sd = galleryPage.get().getSupportFragmentManager().getFragments().get(0).getView();
        ((TabLayout) sd.findViewById(R.id.tab_event_type)).getTabAt(3).select();
        RecyclerView list = sd.findViewById(R.id.rv_gallery);
        // Both recordings are listed before the filter is picked.
        LiveViewJobsTest.until(() -> list.getAdapter().getItemCount() == 2);
        TextView type = sd.findViewById(R.id.event_type_select);
        Finger.tap(type);
        // The sheet opened by the tap on the type field.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Finger.tap(sheet.findViewById(R.id.tv_time_lapse));
        Finger.tap(sheet.findViewById(R.id.tv_positive));
        // Confirming the sheet filters at once, with no wait, and the field shows the Time Lapse
        // label.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(galleryPage.get().getString(R.string.gallery_Time_Lapse), type.getText().toString());
    }

    /** The cloud tab opens on its first type, Normal; Event, the first tab tapped, lists that type: none of the day's. */
    @Test
    public void cloudTabFirstTypeTappedListsThatType() throws Exception {
        // The page opens on the Normal type, which lists the one recording; tab 1 is Event.
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-DVR-6", 0, 30);
        DisplayStart.deviceOnline("+919876520066", "CAM-DVR-6",
                d -> d.property("DashCameraSetting.gpsswitch", 30201, 4, true));
        hosts.cloudRecording("CAM-DVR-6", 0, day + 600, 30);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-6").putExtra("channel", 0).putExtra("is_cloud", true)
                .putExtra("key_select_info_time", (day + 100) * 1000L);
        galleryPage = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup();
        CarDvrGalleryActivity page = galleryPage.get();
        RecyclerView list = page.findViewById(R.id.rv_gallery);
        LiveViewJobsTest.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        Finger.tap(((TabLayout) page.findViewById(R.id.tab_event_type)).getTabAt(1).view);
        LiveViewJobsTest.until(() -> page.findViewById(R.id.ll_empty_view).isShown());
        assertFalse(list.isShown());
    }

    /** On the Local tab every file selected (All) and deleted: the page leaves selection mode. */
    @Test
    public void localTabDeletingAllFilesLeavesSelectionMode() throws Exception {
        // The device has no recordings. The picture below is written straight into the image
        // cache, so the Local tab has a file without any download.
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        DisplayStart.deviceOnline("+919876520067", "CAM-DVR-7", d -> { });
        SdPlaybackJobTest.grantStorage();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-7").putExtra("channel", 0)
                .putExtra("key_select_info_time", (day + 1000) * 1000L);
        galleryPage = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup();
        CarDvrGalleryActivity gallery = galleryPage.get();
        File picture = new File(FileUtil.getImageCacheDirFor("CAM-DVR-7"), (day + 5000) * 1000L + "_0_CAM-DVR-7.jpg");
        picture.getParentFile().mkdirs();
        // A single byte is enough, since only the file's existence is checked afterwards.
        Files.write(picture.toPath(), new byte[] {1});
        Finger.tap(gallery.findViewById(R.id.tab_local));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView local = gallery.findViewById(R.id.resource_recycler_view);
        LiveViewJobsTest.until(() -> local.getAdapter() != null && local.getAdapter().getItemCount() == 2);

        // Enters selection mode, then the title bar's right button selects all files.
        Finger.tap(gallery.findViewById(R.id.ic_edit));
        Finger.tap(gallery.findViewById(R.id.tv_title_right));
        // The popup that is showing the delete action after selection.
        PopupWindow bar = shadowOf(gallery.getApplication()).getLatestPopupWindow();
        Finger.tap(bar.getContentView().findViewById(R.id.delete_ll));
        // Agrees to the delete confirmation.
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picture.exists());
        assertFalse(bar.isShowing());
        // Selection mode is left: the action popup is gone and the edit icon shows again.
        assertTrue(gallery.findViewById(R.id.ic_edit).isShown());
    }

    /** Recreated from its saved state: the page shows the fragments it had, not a second set over them. */
    @Test
    public void recreatedPageKeepsOneSetOfFragments() throws Exception {
        DisplayStart.deviceOnline("+919876520069", "CAM-DVR-9", d -> { });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-9").putExtra("channel", 0);
        galleryPage = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup();
        Finger.tap(galleryPage.get().findViewById(R.id.tab_local));
        // Recreates the page from saved state after switching to the Local tab.
        galleryPage.recreate();
        ShadowLooper.idleMainLooper();
        ViewGroup container = galleryPage.get().findViewById(R.id.fl_gallery_container);
        // One SD-card fragment and one Local fragment, each with a single view in the container.
        assertEquals(2, container.getChildCount());
        assertEquals(2, galleryPage.get().getSupportFragmentManager().getFragments().size());
    }

    /** Opened for a device the list does not hold: the page closes instead of staying blank. */
    @Test
    public void aDeviceNotInTheListClosesThePage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-GONE").putExtra("channel", 0);
        galleryPage = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup();
        // The page closes itself during setup when the device id is not found.
        assertTrue(galleryPage.get().isFinishing());
    }

    /**
     * Measures at exactly 1080 px wide and at most 1920 px tall, then lays out at the measured
     * height. The list places its children synchronously, like a drawn frame.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /**
     * Waits, the page left busy, until the camera's pictures are saved on the phone and each is
     * handed on to the page (the picture model's saving thread has done its work).
     */
    private static void waitForPictures(File pictures, int count) throws Exception {
        // Polls every 20 ms for up to 10 s. list() returns null while the folder does not exist
        // yet.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (pictures.list() == null || pictures.list().length < count); ) {
            Thread.sleep(20);
        }
        // Reads the picture model's static saving executor by reflection; the null receiver works
        // because the field is static.
        Field saving = CustomDMPSDCardPictureModel.class.getDeclaredField("savingThread");
        // An empty task is submitted and its Future waited on. The method relies on this wait to
        // know that the saving work queued before it is done.
        saving.setAccessible(true);
        ((ExecutorService) saving.get(null)).submit(() -> { }).get();
    }

    /** Select mode, the first item, Download (agreeing to use mobile data); the download ends. */
    private static void downloadFirst(CarDvrGalleryActivity gallery, CarDvrSDCardVideoFragment sd, RecyclerView list) {
        // Enters selection mode and selects the first item of the list.
        Finger.tap(gallery.findViewById(R.id.ic_edit));
        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Finger.tap(sd.getView().findViewById(R.id.download_ll));
        // Agrees to the mobile-data prompt so that the download starts.
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        // State 2 is what these tests treat as the download queue being finished.
        LiveViewJobsTest.until(() -> sd.downloadState == 2);
        // Taps the title bar's right button once the download ends, before the test goes on to its
        // next tab.
        Finger.tap(gallery.findViewById(R.id.tv_title_right));
    }
}
