package com.module.device.list;

import static com.module.device.list.ListTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.list.devicelist.ui.DeviceListFragmentV2;
import com.ralrevio.sdk.login.api.DMPLoginSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import hosts.start.StandInApp;
import thumbnail.ThumbnailRepository;

/** The thumbnail a live view captures is the one its device card shows afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w411dp-h891dp-xxhdpi")
public class CardThumbnailJobTest {
    @After
    public void close() {
        DMPLoginSDK.getInstance().loginIntf().logout();
        DeviceListManager.getInstance().clearAll();
    }

    @Test
    public void liveViewLeavesItsThumbnailOnTheCard() throws Exception {
        // Sets up device CAM-THUMB-1 through DisplayStart with a callback that does nothing.
        DisplayStart.deviceOnline("+919876543101", "CAM-THUMB-1", d -> { });
        long camera = hosts().cloudState.ownerEntry("CAM-THUMB-1").cameraBase;
        String thumb = ThumbnailRepository.getInstance().generateThumbPath(camera);
        // Any file already at the path is removed, so only a file written during this test can
        // pass the size check below.
        new File(thumb).delete();

        // the card's "live" action (BaseDeviceViewHolder.handlePlayDev); the stream plays, then the user leaves
        Intent open = new Intent(context(), CommonDisplayActivity.class)
                .putExtra("device_id", "CAM-THUMB-1").putExtra("channel", 0).putExtra("from", 2);
        ActivityController<CommonDisplayActivity> page = Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
        // Waits until the repository's thumbnail data for this camera holds the path.
        until(() -> thumb.equals(ThumbnailRepository.getInstance().getThumbPathData(camera).getValue()));
        // The page runs through pause, stop and destroy before the file size is checked.
        page.pause().stop().destroy();
        assertTrue(new File(thumb).length() > 0);

        // Hosts a fresh list fragment and waits for its single card.
        RecyclerView rv = host(new DeviceListFragmentV2()).binding.recyclerView;
        until(() -> rv.getChildCount() == 1);
        ImageView cover = rv.getChildAt(0).findViewById(R.id.card_preview);
        // the card shows the saved file, decoded to the card's size, in place of its 64x36 placeholder
        until(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() > 64);
    }
}
