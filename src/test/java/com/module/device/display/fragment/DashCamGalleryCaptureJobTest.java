/*
 * Drives a dash cam's live page to a snapshot and follows the snapshot's preview into the gallery
 * page, checking that the snapshot is the gallery's one file row. The cam is brought online with
 * the dash tag, permissions are granted, and the live page is opened and played. A key is then
 * tapped and the image cache dir polled for exactly one file, after which the preview click's
 * started intent is built into the gallery activity. The finally block closes both pages and
 * removes the cam's cache tree, so leftover files can't satisfy a later run's one-file wait.
 */
package com.module.device.display.fragment;

import static com.module.device.display.fragment.LiveViewJobsTest.tapKey;
import static com.module.device.display.fragment.LiveViewJobsTest.until;
import static com.module.device.display.fragment.LiveViewJobsTest.untilPlaying;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CarDvrGalleryActivity;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.display.R;
import com.module.personal.adapter.LocalResourcesRecycleAdapter03;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.util.FileUtil;
import hosts.start.StandInApp;

/** A dash cam's live view snapshot is in that dash cam's local gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w411dp-h891dp-xxhdpi")
public class DashCamGalleryCaptureJobTest {

    @Test
    public void liveSnapshotShowsInTheLocalGallery() throws Exception {
        // The camera_dash tag is set in the setup lambda, before the device is reported online.
        DisplayStart.deviceOnline("+919876544001", "CAM-DASH-SNAP", d -> d.tags.add("camera_dash"));
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission prompt stands between the taps and the files they
        // produce.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the live map's "go live" (LiveMapConfigViewModel.openPlayback) opens the live view
        Intent open = new Intent(app, CommonDisplayActivity.class)
                .putExtra("device_id", "CAM-DASH-SNAP").putExtra("channel", 0).putExtra("from", 2);
        ActivityController<CommonDisplayActivity> page = Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
        // Stays null until the preview's intent is built; the finally block checks it, so a
        // failure earlier closes only the live page.
        ActivityController<CarDvrGalleryActivity> galleryPage = null;
        try {
            LiveControlFragment live = (LiveControlFragment) page.get().getSupportFragmentManager()
                    .findFragmentByTag("CommonDisplayFragment").getChildFragmentManager().findFragmentByTag("LiveControlFragment");
            untilPlaying(page.get(), live);
            // Taps the live controls' key at index 4; the wait below passes only once exactly one
            // file is in the cam's image cache dir.
            tapKey(live::getView, 4);
            File images = new File(FileUtil.getImageCacheDirFor("CAM-DASH-SNAP"));
            until(() -> images.list() != null && images.list().length == 1);

            // the snapshot's preview opens the dash cam's gallery on its local tab
            View preview = page.get().findViewById(R.id.display_screenshot_snv);
            until(preview::isShown);
            preview.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(CarDvrGalleryActivity.class.getName(), next.getComponent().getClassName());
            // Robolectric records a started intent rather than launching it, so the captured one
            // is built into the gallery activity here.
            galleryPage = Robolectric.buildActivity(CarDvrGalleryActivity.class, next).setup();
            RecyclerView list = galleryPage.get().findViewById(R.id.resource_recycler_view);
            // the tab's first load waits 500 ms
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            // the day's header, then the snapshot
            assertEquals(images.listFiles()[0].getAbsolutePath(),
                    ((LocalResourcesRecycleAdapter03) list.getAdapter()).getResources().get(1).getFilePath());
        } finally {
            if (galleryPage != null) {
                galleryPage.pause().stop().destroy();
            }
            DisplayStart.close(page);
            delete(new File(FileUtil.getImageCacheDirFor("CAM-DASH-SNAP")).getParentFile());
        }
    }

    /**
     * Deletes depth first: listFiles gives null for a plain file, which ends the recursion at the
     * leaves.
     */
    private static void delete(File file) {
        File[] inside = file.listFiles();
        if (inside != null) {
            for (File f : inside) {
                delete(f);
            }
        }
        // File.delete removes a directory only when it is empty, hence the children go first; its
        // result is ignored, so a file that won't delete stays in place.
        file.delete();
    }
}
