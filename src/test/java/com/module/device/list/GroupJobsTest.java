/*
 * Robolectric tests for the camera-group flows of the device list, driven against a cloud model
 * that the test reads and writes directly through hosts.cloudState. Each test seeds an account,
 * cameras and groups before logging in. It then opens the list or group page with host or
 * openGroups, taps views with Finger, and polls with until until the screen or the cloud's objects
 * reach the expected value. Screens opened by a tap are caught as Intents by
 * DeviceListJobsTest.nextStarted. The playback tests also build a CommonDisplayActivity into page,
 * which the @After method hands to DisplayStart.close.
 */
package com.module.device.list;

import static com.module.device.list.ListTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.device.list.devicelist.ui.DeviceListFragmentV2;
import com.module.device.list.deviceselect.ui.DeviceSelectActivity;
import com.module.device.list.group.ui.GroupDeviceListFragment;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.DeviceListAgent;
import app.log2.EnvUtils;
import app.util.FileUtil;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * Camera groups and the device picker that makes them, through the list screen to the
 * cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h800dp")
public class GroupJobsTest {
    /**
     * Set only by the tests that build a display screen, so it stays null in the others; close
     * still receives it after every test.
     */
    private ActivityController<CommonDisplayActivity> page;

    @After
    public void close() {
        // Runs after every test, including those that never assigned page.
        DisplayStart.close(page);
    }

    /**
     * The list's group icon opens the account's groups as the cloud holds them; a card's
     * preview opens the display screen for the group, and renaming or deleting it changes the
     * cloud's group.
     */
    @Test
    public void groupListShowsOpensAndDeletesGroups() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502001", "Secret12");
        hosts.cameraOf(a, "H6DEV0000001", "Hall");
        hosts.cameraOf(a, "H6DEV0000002", "Stairs");
        // Group membership is stored as each camera's cameraBase number from userDevice, not as
        // its serial string.
        CloudState.Group g = hosts.cloudState.addGroup(a, "Indoor");
        g.cameraIds.add(hosts.cloudState.userDevice(a.userId, "H6DEV0000001").cameraBase);
        g.cameraIds.add(hosts.cloudState.userDevice(a.userId, "H6DEV0000002").cameraBase);
        // Login comes after the account, cameras and group are seeded in the cloud.
        login("+919876502001", "Secret12");

        RecyclerView groups = openGroups();
        // One child means exactly one card, for the single seeded group.
        until(() -> groups.getChildCount() == 1);
        View card = groups.getChildAt(0);
        assertEquals("Indoor", ((TextView) card.findViewById(R.id.group_title)).getText().toString());
        Finger.tap(card.findViewById(R.id.group_preview));
        // The preview tap is only checked through the Intent it starts; no display activity is
        // built in this test.
        Intent display = DeviceListJobsTest.nextStarted();
        assertEquals("com.module.device.display.activity.CommonDisplayActivity", display.getComponent().getClassName());
        // The group's id travels in the same "device_id" extra that a single camera's id would
        // use.
        assertEquals(g.groupId, display.getStringExtra("device_id"));

        Finger.tap(card.findViewById(R.id.group_more));
        idle();
        // a group has no push or settings rows: their rows take no room above Edit and Delete
        assertEquals(0, ((View) ShadowDialog.getLatestDialog().findViewById(R.id.more_setting).getParent()).getHeight());
        // The rename row replaces the menu with an input dialog, which is why the latest dialog is
        // read again right after the tap.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.more_rename));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(com.module.common.R.id.input_edit)).setText("Downstairs");
        // After typing, the test taps the dialog's input_layout view and then waits on the cloud's
        // group object itself rather than on the card's text.
        Finger.tap(name.findViewById(com.module.common.R.id.input_layout));
        until(() -> "Downstairs".equals(g.name));

        // The card reference still points at the first child, so the same card's menu is reopened
        // for the delete path.
        Finger.tap(card.findViewById(R.id.group_more));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.more_delete));
        // Delete shows a second, confirming dialog; its positive button is what the cloud-side
        // wait below depends on.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        // The cloud's list is checked before the screen, so a UI that merely hides the card cannot
        // pass.
        until(() -> hosts.cloudState.groupsOf(a.userId).isEmpty());
        // With the last group gone, either an empty list or a hidden list is accepted.
        until(() -> groups.getChildCount() == 0 || !groups.isShown());
    }

    /**
     * A group of two cameras opened from the group page plays both cameras, one in each screen;
     * its keys come on as they play (both linked by Home before), and snapshot saves a picture.
     */
    @Test
    public void groupPreviewPlaysBothCameras() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502006", "Secret12");
        hosts.cameraOf(a, "H6DEV0000041", "Hall");
        hosts.cameraOf(a, "H6DEV0000042", "Stairs");
        CloudState.Group g = hosts.cloudState.addGroup(a, "Indoor");
        g.cameraIds.add(hosts.cloudState.userDevice(a.userId, "H6DEV0000041").cameraBase);
        g.cameraIds.add(hosts.cloudState.userDevice(a.userId, "H6DEV0000042").cameraBase);
        // The display module is initialised before login because this test builds the display
        // activity itself.
        DisplayStart.init(context());
        login("+919876502006", "Secret12");
        RecyclerView groups = openGroups();
        until(() -> groups.getChildCount() == 1);

        Finger.tap(groups.getChildAt(0).findViewById(R.id.group_preview));
        // The captured Intent carries the group id, so the built screen plays the group; storing
        // it in page lets close run after the test.
        page = Robolectric.buildActivity(CommonDisplayActivity.class, DeviceListJobsTest.nextStarted()).setup();
        GLVideoRender screens = (GLVideoRender) ((DMPGLSurfaceView) page.get().findViewById(
                com.module.display.R.id.display_view)).getGLRenderer();
        // The renderer counts frames per screen index: more than three on screens 0 and 1 shows
        // both cameras are being drawn.
        until(() -> screens.getFrameCount(0) > 3 && screens.getFrameCount(1) > 3);

        // the keys come on with the selected tile's first frame: a tap on snapshot saves a picture
        // and shows it; a recording of the tile is kept
        RecyclerView keys = page.get().findViewById(com.module.display.R.id.display_function_control_top_rv);
        List<FunctionViewInfo> items = ((DisplayFunctionRecyclerAdapter) keys.getAdapter()).getItems();
        // Key 4 is the snapshot item and key 8 the record item, as the comment above describes;
        // get() throws if the adapter lacks either.
        int snapshot = items.indexOf(items.stream().filter(f -> f.getKey() == 4).findFirst().get());
        int record = items.indexOf(items.stream().filter(f -> f.getKey() == 8).findFirst().get());
        // Snapshot is tapped only once its item reports enabled, after the selected tile's first
        // frame.
        until(() -> items.get(snapshot).isEnabled());
        // The permissions are granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Finger.tap(keys.findViewHolderForAdapterPosition(snapshot).itemView.findViewById(com.module.display.R.id.item_func_ll));
        // "x" only serves to build a path whose parent is the image folder that gets listed.
        File images = new File(FileUtil.getRootImagePath("x")).getParentFile();
        // list() is null while the folder does not exist yet; exactly one entry means the single
        // snapshot was written and the screenshot view is shown.
        until(() -> images.list() != null && images.list().length == 1
                && page.get().findViewById(com.module.display.R.id.display_screenshot_snv).isShown());
        Finger.tap(keys.findViewHolderForAdapterPosition(record).itemView.findViewById(com.module.display.R.id.item_func_ll));
        // Pressed state on the record item marks recording as started.
        until(() -> items.get(record).isPressed());
        // Leaves 1.5 s of wall-clock time between the start and stop taps.
        Thread.sleep(1500);
        Finger.tap(keys.findViewHolderForAdapterPosition(record).itemView.findViewById(com.module.display.R.id.item_func_ll));
        File videos = new File(FileUtil.getRootVideoPath("x")).getParentFile();
        // One file in the video folder is the finished recording.
        until(() -> videos.list() != null && videos.list().length == 1);
    }

    /**
     * A group of the 9th, 1st and 10th of ten cameras opens in 4-split and plays all
     * three; the 9th and 10th, which Home leaves unconnected, connect as the group's player starts.
     */
    @Test
    public void groupPlaysCamerasHomeLeftUnconnected() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502007", "Secret12");
        List<FakeDevice> cams = new ArrayList<>();
        // Serials end in 11 to 20, so cams index 0 is the 11th serial, index 8 is 19 and index 9
        // is 20.
        for (int i = 11; i <= 20; i++) {
            cams.add(hosts.cameraOf(a, "I31DEV00000" + i, "Camera " + i));
        }
        CloudState.Group g = hosts.cloudState.addGroup(a, "Far");
        // The order 19, 11, 20 makes the group the 9th, 1st and 10th cameras, and the group keeps
        // that order.
        for (int i : new int[]{19, 11, 20}) {
            g.cameraIds.add(hosts.cloudState.userDevice(a.userId, "I31DEV00000" + i).cameraBase);
        }
        DisplayStart.init(context());
        login("+919876502007", "Secret12");
        RecyclerView groups = openGroups();
        // Waiting for one p2p link on the first camera shows Home's own connecting has happened
        // before the group is opened.
        until(() -> groups.getChildCount() == 1 && cams.get(0).p2pLinks.get() == 1);
        // Before the group plays, the 9th and 10th cameras have no link between them.
        assertEquals(0, cams.get(8).p2pLinks.get() + cams.get(9).p2pLinks.get());

        Finger.tap(groups.getChildAt(0).findViewById(R.id.group_preview));
        page = Robolectric.buildActivity(CommonDisplayActivity.class, DeviceListJobsTest.nextStarted()).setup();
        GLVideoRender screens = (GLVideoRender) ((DMPGLSurfaceView) page.get().findViewById(
                com.module.display.R.id.display_view)).getGLRenderer();
        // All three tiles must draw more than three frames.
        until(() -> screens.getFrameCount(0) > 3 && screens.getFrameCount(1) > 3 && screens.getFrameCount(2) > 3);
        // Three tiles fit on one 4-split page, so the renderer holds a single page.
        assertEquals(1, screens.getPageCount());
        // The two previously unlinked cameras now hold two links between them, opened by the
        // group's player.
        assertEquals(2, cams.get(8).p2pLinks.get() + cams.get(9).p2pLinks.get());
    }

    /**
     * The group page's add button opens the device picker; two picked cameras and a name make a
     * new group in the cloud, and the group page lists it.
     */
    @Test
    public void pickedCamerasMakeANewGroup() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502002", "Secret12");
        hosts.cameraOf(a, "H7DEV0000001", "Hall");
        hosts.cameraOf(a, "H7DEV0000002", "Stairs");
        hosts.cameraOf(a, "H7DEV0000003", "Attic");
        login("+919876502002", "Secret12");
        RecyclerView groups = openGroups();

        // The add button lies outside the group list, so it is looked up from the root view above
        // the list.
        Finger.tap(((View) groups.getParent().getParent()).getRootView().findViewById(R.id.group_add));
        Intent intent = DeviceListJobsTest.nextStarted();
        assertEquals(DeviceSelectActivity.class.getName(), intent.getComponent().getClassName());
        DeviceSelectActivity picker = Robolectric.buildActivity(DeviceSelectActivity.class, intent).setup().get();
        RecyclerView devices = picker.findViewById(R.id.recycle_view);
        // Three rows, one per seeded camera.
        until(() -> devices.getChildCount() == 3);
        Finger.tap(devices.getChildAt(0).findViewById(R.id.select_icon));
        // The first and third rows are ticked, the 0001 and 0003 cameras, which is why the label
        // counts 2 below.
        Finger.tap(devices.getChildAt(2).findViewById(R.id.select_icon));
        idle();
        assertEquals("Add group (2)", ((TextView) picker.findViewById(R.id.tv_select_device)).getText().toString());
        Finger.tap(picker.findViewById(R.id.select_confirm));
        // Confirming opens a name dialog; its input_layout tap sends "Up and down".
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(com.module.common.R.id.input_edit)).setText("Up and down");
        Finger.tap(name.findViewById(com.module.common.R.id.input_layout));

        // The picker finishes once the group is made.
        until(picker::isFinishing);
        // get(0) is safe here because the account started with no groups.
        CloudState.Group g = hosts.cloudState.groupsOf(a.userId).get(0);
        assertEquals("Up and down", g.name);
        // cameraIds follow the picked rows' order, first then third.
        assertEquals(Arrays.asList(hosts.cloudState.userDevice(a.userId, "H7DEV0000001").cameraBase,
                hosts.cloudState.userDevice(a.userId, "H7DEV0000003").cameraBase), g.cameraIds);
        // The group page, still open underneath, lists the new group without being reopened.
        until(() -> groups.getChildCount() == 1);
        assertEquals("Up and down", ((TextView) groups.getChildAt(0).findViewById(R.id.group_title)).getText().toString());
    }

    /** The picks stay when the picker is recreated (a rotation). */
    @Test
    public void pickerKeepsItsPicksWhenRecreated() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502009", "Secret12");
        hosts.cameraOf(a, "H7DEV0000031", "Hall");
        hosts.cameraOf(a, "H7DEV0000032", "Stairs");
        login("+919876502009", "Secret12");
        // The device list is loaded to two rows before the picker opens.
        RecyclerView list = host(new DeviceListFragmentV2()).binding.recyclerView;
        until(() -> list.getChildCount() == 2);

        // An empty "device_id" puts the picker in its add-group mode, whose label reads "Add group
        // (n)".
        ActivityController<DeviceSelectActivity> picker = Robolectric.buildActivity(DeviceSelectActivity.class,
                new Intent().putExtra("device_id", "")).setup();
        RecyclerView devices = picker.get().findViewById(R.id.recycle_view);
        until(() -> devices.getChildCount() == 2);
        Finger.tap(devices.getChildAt(0).findViewById(R.id.select_icon));
        Finger.tap(devices.getChildAt(1).findViewById(R.id.select_icon));
        idle();
        // recreate() tears the activity down and builds it again, as a rotation does; picker.get()
        // then returns the new instance.
        picker.recreate();
        idle();
        // The count of two in the label shows both ticks survived.
        assertEquals("Add group (2)", ((TextView) picker.get().findViewById(R.id.tv_select_device)).getText().toString());
    }

    /**
     * From the preview tab's empty screen: the picked camera becomes the temporary preview
     * group and Home is brought back to show it.
     */
    @Test
    public void pickedCameraOpensAsTemporaryPreview() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502004", "Secret12");
        hosts.cameraOf(a, "H7DEV0000011", "Hall");
        hosts.cameraOf(a, "H7DEV0000012", "Stairs");
        login("+919876502004", "Secret12");
        RecyclerView list = host(new DeviceListFragmentV2()).binding.recyclerView;
        until(() -> list.getChildCount() == 2);

        // This fixed id string opens the picker for the preview tab's empty screen, whose label
        // reads "View cameras" with no count.
        Intent intent = new Intent().putExtra("device_id", "dmp_temp_group_not_select_device_id");
        DeviceSelectActivity picker = Robolectric.buildActivity(DeviceSelectActivity.class, intent).setup().get();
        RecyclerView devices = picker.findViewById(R.id.recycle_view);
        until(() -> devices.getChildCount() == 2);
        assertEquals("View cameras", ((TextView) picker.findViewById(R.id.tv_select_device)).getText().toString());
        // The second row, the 0012 camera, is ticked.
        Finger.tap(devices.getChildAt(1).findViewById(R.id.select_icon));
        idle();
        assertTrue(devices.getChildAt(1).findViewById(R.id.select_icon).isSelected());
        Finger.tap(picker.findViewById(R.id.select_confirm));

        Intent home = DeviceListJobsTest.nextStarted();
        assertEquals("com.module.device.list.devicelist.activity.HomeActivity", home.getComponent().getClassName());
        assertEquals("temp_pre_view", home.getStringExtra("device_id"));
        // The "from" value 2 is the same one the preview tab's page receives in its arguments.
        assertEquals(2, home.getIntExtra("from", -1));
        // The temporary group lives only in DeviceListManager under "temp_pre_view"; its first
        // camera is the one picked.
        assertEquals("H7DEV0000012", DeviceListManager.getInstance().getDeviceWrapper("temp_pre_view")
                .getGroupInfo().getCameraList().get(0).getDeviceId());
        assertTrue(picker.isFinishing());
    }

    /**
     * Editing a group from its display screen: the picker starts with the group's cameras
     * ticked; one more makes the cloud's group hold both, and the group's display opens again.
     */
    @Test
    public void pickerEditsAGroupsCameras() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502005", "Secret12");
        hosts.cameraOf(a, "H7DEV0000021", "Hall");
        hosts.cameraOf(a, "H7DEV0000022", "Stairs");
        // The cameraBase values are kept to check the group's contents at the end.
        long hall = hosts.cloudState.userDevice(a.userId, "H7DEV0000021").cameraBase;
        long stairs = hosts.cloudState.userDevice(a.userId, "H7DEV0000022").cameraBase;
        CloudState.Group g = hosts.cloudState.addGroup(a, "Inside");
        // The group starts with the hall camera only.
        g.cameraIds.add(hall);
        login("+919876502005", "Secret12");
        RecyclerView groups = openGroups();
        until(() -> groups.getChildCount() == 1);

        // Passing a real group id puts the picker in edit mode: the group's one camera starts
        // ticked, giving "View cameras (1)".
        Intent intent = new Intent().putExtra("device_id", g.groupId);
        DeviceSelectActivity picker = Robolectric.buildActivity(DeviceSelectActivity.class, intent).setup().get();
        RecyclerView devices = picker.findViewById(R.id.recycle_view);
        until(() -> devices.getChildCount() == 2);
        assertEquals("View cameras (1)", ((TextView) picker.findViewById(R.id.tv_select_device)).getText().toString());
        // The second row adds the stairs camera.
        Finger.tap(devices.getChildAt(1).findViewById(R.id.select_icon));
        idle();
        Finger.tap(picker.findViewById(R.id.select_confirm));

        Intent display = DeviceListJobsTest.nextStarted();
        assertEquals("com.module.device.display.activity.CommonDisplayActivity", display.getComponent().getClassName());
        assertEquals(g.groupId, display.getStringExtra("device_id"));
        // The existing camera stays first and the added one is appended.
        assertEquals(Arrays.asList(hall, stairs), g.cameraIds);
    }

    /**
     * Each group gets the card for its size (one camera, up to 4, up to 9), newest first, with
     * its name on it.
     */
    @Test
    public void groupCardFitsTheGroupsSize() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502003", "Secret12");
        // Five cameras with serials ending 10 to 14; their cameraBase values are collected for the
        // group helper.
        long[] cameras = new long[5];
        for (int i = 0; i < 5; i++) {
            hosts.cameraOf(a, "H6DEV000001" + i, "Cam " + i);
            cameras[i] = hosts.cloudState.userDevice(a.userId, "H6DEV000001" + i).cameraBase;
        }
        group(hosts, a, "One", cameras, 1);
        group(hosts, a, "Three", cameras, 3);
        // Groups of 1, 3 and 5 cameras are added oldest first, so the page should list them in
        // reverse.
        group(hosts, a, "Five", cameras, 5);
        login("+919876502003", "Secret12");

        RecyclerView groups = openGroups();
        // The adapter's item count is used because cards scrolled off screen have no child view.
        until(() -> groups.getAdapter().getItemCount() == 3);
        int[] layouts = new int[3];
        for (int i = 0; i < 3; i++) {
            layouts[i] = groups.getAdapter().getItemViewType(i);
        }
        // newest first: 5 cameras take the 9-camera card, 3 the 4-camera card, 1 the single card
        assertEquals("[102, 101, 100]", Arrays.toString(layouts));
        String[] names = {"Five", "Three", "One"};
        for (int i = 0; i < 3; i++) {
            // A final copy of the index for the lambda below.
            int position = i;
            // Scrolling first makes the card's view holder exist before it is read.
            groups.scrollToPosition(position);
            until(() -> groups.findViewHolderForAdapterPosition(position) != null);
            View card = groups.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(names[i], ((TextView) card.findViewById(R.id.group_title)).getText().toString());
        }
    }

    /**
     * Adds the first count entries of cameras to a new cloud group; a count above the array's
     * length throws.
     */
    private static void group(Hosts hosts, CloudState.Account a, String name, long[] cameras, int count) {
        CloudState.Group g = hosts.cloudState.addGroup(a, name);
        for (int i = 0; i < count; i++) {
            g.cameraIds.add(cameras[i]);
        }
    }

    /**
     * A stored group list that holds no list still opens the group page, which then shows the
     * cloud's group.
     */
    @Test
    public void storedGroupListWithoutListStillOpens() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876502010", "Secret12");
        hosts.cameraOf(a, "H6DEV0000051", "Hall");
        CloudState.Group g = hosts.cloudState.addGroup(a, "Indoor");
        g.cameraIds.add(hosts.cloudState.userDevice(a.userId, "H6DEV0000051").cameraBase);
        login("+919876502010", "Secret12");
        DeviceListFragmentV2 list = host(new DeviceListFragmentV2());
        until(() -> list.binding.recyclerView.getChildCount() > 0);
        // Pushes a type-2 change whose JSON has a count but no list, after the device list has
        // loaded and before the group icon is tapped; that ordering is why openGroups is written
        // out here instead of called.
        DeviceListAgent.notifyDeviceChange(2, EnvUtils.getTokenSuffix(), "{\"count\":0}");

        Finger.tap(list.binding.getRoot().findViewById(R.id.list_group));
        Fragment[] page = new Fragment[1];
        until(() -> (page[0] = list.getChildFragmentManager().findFragmentByTag(GroupDeviceListFragment.class.getName())) != null
                && page[0].getView() != null);
        RecyclerView groups = page[0].getView().findViewById(R.id.recycle_view);
        // The group page still shows the cloud's one group.
        until(() -> groups.getChildCount() == 1);
    }

    /** The device list, then its group icon: the group page's list. */
    private static RecyclerView openGroups() {
        // Hosts a fresh device list fragment.
        DeviceListFragmentV2 list = host(new DeviceListFragmentV2());
        // Waits for at least one list row, so callers need something for the list to show before
        // the group icon is tapped.
        until(() -> list.binding.recyclerView.getChildCount() > 0);
        Finger.tap(list.binding.getRoot().findViewById(R.id.list_group));
        // A one-element array lets the polling lambda store the fragment it finds.
        Fragment[] page = new Fragment[1];
        // The group page is a child fragment tagged with its class name; its view must exist
        // before its list can be read.
        until(() -> (page[0] = list.getChildFragmentManager().findFragmentByTag(GroupDeviceListFragment.class.getName())) != null
                && page[0].getView() != null);
        return page[0].getView().findViewById(R.id.recycle_view);
    }
}
