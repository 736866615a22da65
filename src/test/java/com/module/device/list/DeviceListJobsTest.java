package com.module.device.list;

import static com.module.device.list.ListTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.common.moduleManager.IDeviceListModule;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.widget.DateTimeBarViewScale;
import com.module.device.list.devicelist.ui.DeviceListFragmentV2;
import com.module.device.list.module.DeviceListModule;
import com.ralrevio.sdk.core.video.GLVideoRender;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.PrefsUtils;
import com.module.login.module.UserLoginModule;
import modules.ModuleManager;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * The device list's jobs, from the list screen through the SDK to the cloud and camera stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DeviceListJobsTest {
    /**
     * The action of the system's permission request intent; nextStarted() and the visitor test
     * skip intents with this action when reading which screens opened.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * After login the list shows the account's two devices as the cloud holds them; the camera
     * stand-in answers the online one, and the offline one's card says so and offers its
     * troubleshooting.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void listShowsTheAccountsDevicesAndTheirState() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876501001", "Secret12");
        hosts.cameraOf(a, "H3DEV0000001", "Front door");
        hosts.cameraOf(a, "H3DEV0000002", "Garage").online = false;
        login("+919876501001", "Secret12");

        // showList() returns only once every listed device has a bound card.
        RecyclerView rv = showList();
        assertEquals(Arrays.asList("Front door", "Garage"), texts(rv, R.id.status_text));
        // Each card shows the device's name in status_text and "ID:" plus its id in date_text, in
        // the order the cameras were added.
        assertEquals(Arrays.asList("ID:H3DEV0000001", "ID:H3DEV0000002"), texts(rv, R.id.date_text));
        // a card starts offline until its device's connect begins (the connector counts an id it
        // has not seen yet as offline), so both cards' states are awaited
        until(() -> rv.getChildAt(1).findViewById(R.id.device_offline_container).getVisibility() == View.VISIBLE
                && rv.getChildAt(0).findViewById(R.id.device_offline_container).getVisibility() == View.GONE);
        // the offline card's troubleshooting shows its tips
        Finger.tap(rv.getChildAt(1).findViewById(R.id.card_troubleshoot));
        // The troubleshooting tips open as a dialog, so the latest dialog is read.
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("Troubleshoot", ((TextView) help.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Check that the camera is powered on.", ((TextView) help.findViewById(R.id.help_tip1_tv)).getText().toString());
        // the list asks once for the notification permission
        assertEquals(PERMISSION_REQUEST, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(PrefsUtils.getBoolean("HAD_REQUEST_NOTIFICATION_PERMISSION", false));
    }

    /**
     * The device-list module other parts use: it is the one ModuleManager loads, knows
     * the listed devices' names, and keeps a camera's thumbnail path once a snapshot is saved.
     */
    @Test
    public void moduleGivesNamesAndThumbnails() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876501008", "Secret12");
        hosts.cameraOf(a, "H3DEV0000021", "Loft");
        hosts.cameraOf(a, "H3DEV0000022", "Cellar");
        login("+919876501008", "Secret12");
        showList();

        IDeviceListModule module = ModuleManager.getInstance().getDeviceListModule();
        // The module is found through ModuleManager, and this test requires it to be the
        // DeviceListModule class.
        assertTrue(module instanceof DeviceListModule);
        assertEquals(Arrays.asList("Loft", "Cellar"), module.getDeviceListAllNickName());
        long camera = hosts.cloudState.userDevice(a.userId, "H3DEV0000021").cameraBase;
        // The generated path ends in the camera id with a .jpg extension.
        String path = module.generateThumbPath(camera);
        assertTrue(path.endsWith("/" + camera + ".jpg"));
        module.putThumb(camera, path);
        // Runs pending main-looper work before the stored path is read back.
        idle();
        assertEquals(path, module.getThumbPath(camera));
    }

    /** With no devices the list says so; its add button opens adding a device. */
    @Test
    public void emptyListLeadsToAddingADevice() throws Exception {
        hosts().account("+919876501009", "Secret12");
        login("+919876501009", "Secret12");
        // The list is hosted directly rather than through showList(), whose wait needs at least
        // one item and would never end with no devices.
        DeviceListFragmentV2 list = host(new DeviceListFragmentV2());
        View root = list.binding.getRoot();
        // The empty view is checked for null as well as shown, since it may not be in the layout
        // yet.
        until(() -> root.findViewById(R.id.tv_no_device) != null && root.findViewById(R.id.tv_no_device).isShown());
        assertEquals("No devices yet", ((TextView) root.findViewById(R.id.tv_no_device)).getText().toString());
        Finger.tap(root.findViewById(R.id.add_device_container));
        assertEquals("com.module.device.add.activity.SelectDeviceTypeActivity", nextStarted().getComponent().getClassName());
    }

    /** Search narrows the list by name or id, ignoring case; leaving search shows all again. */
    @Test
    public void searchNarrowsTheList() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876501002", "Secret12");
        hosts.cameraOf(a, "H4DEV0000001", "Front door");
        hosts.cameraOf(a, "H4DEV0000002", "Garage");
        login("+919876501002", "Secret12");

        RecyclerView rv = showList();
        // The search controls sit outside the RecyclerView, so they are found from the root view.
        View root = (View) rv.getRootView();
        Finger.tap(root.findViewById(R.id.list_search));
        EditText search = root.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        // "GAR" matches "Garage" with case ignored and does not match "Front door", leaving one
        // card.
        search.setText("GAR");
        until(() -> rv.getChildCount() == 1);
        assertEquals(Arrays.asList("Garage"), texts(rv, R.id.status_text));
        // "dev0000001" is matched against the id H4DEV0000001 rather than the name.
        search.setText("dev0000001");
        until(() -> "Front door".equals(texts(rv, R.id.status_text).get(0)));
        // With no match, the search's empty view shows a message that quotes the query.
        search.setText("nothing");
        until(() -> root.findViewById(R.id.search_empty_view).getVisibility() == View.VISIBLE);
        assertEquals("Nothing related to \"nothing\" was found",
                ((TextView) root.findViewById(R.id.search_empty_tips)).getText().toString());

        // Leaving search hides the search field and brings back both cards.
        Finger.tap(root.findViewById(R.id.list_search_exit));
        until(() -> rv.isShown() && rv.getChildCount() == 2);
        assertEquals(View.GONE, search.getVisibility());
    }

    /**
     * The card's preview, alarm, share, playback and settings actions open their screens for
     * the device.
     */
    @Test
    public void cardActionsOpenTheirScreens() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876501003", "Secret12");
        hosts.cameraOf(a, "H5DEV0000001", "Porch");
        login("+919876501003", "Secret12");
        RecyclerView rv = showList();
        // The account has one camera, so its card is child 0.
        View card = rv.getChildAt(0);

        Finger.tap(card.findViewById(R.id.card_preview));
        Intent preview = nextStarted();
        assertEquals("com.module.device.display.activity.CommonDisplayActivity", preview.getComponent().getClassName());
        assertEquals("H5DEV0000001", preview.getStringExtra("device_id"));
        // The preview opens the display screen with from 2; below, playback opens the same screen
        // with from 3 and tf_card_playback_mode 0.
        assertEquals(2, preview.getIntExtra("from", -1));
        Finger.tap(card.findViewById(R.id.card_alarm));
        assertEquals("com.module.device.notification.alarm.newui.AlarmMessageActivityV2", nextStarted().getComponent().getClassName());
        Finger.tap(card.findViewById(R.id.card_share));
        Intent share = nextStarted();
        assertEquals("com.module.personal.share.DeviceShareActivity", share.getComponent().getClassName());
        assertEquals("H5DEV0000001", share.getStringExtra("device_id"));
        Finger.tap(card.findViewById(R.id.card_playback));
        Intent playback = nextStarted();
        assertEquals("com.module.device.display.activity.CommonDisplayActivity", playback.getComponent().getClassName());
        assertEquals(3, playback.getIntExtra("from", -1));
        assertEquals(0, playback.getIntExtra("tf_card_playback_mode", -1));
        Finger.tap(openMoreSheet(card).findViewById(R.id.more_setting));
        assertEquals("com.module.device.settings.ui.DevSettingActivity", nextStarted().getComponent().getClassName());
    }

    /**
     * The card's "more" sheet: rename changes the name in the cloud and on the card, the push
     * switch turns the device's alarm push off in the cloud, delete removes the device there and
     * from the list.
     */
    @Test
    public void moreSheetRenamesSwitchesPushAndDeletes() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876501004", "Secret12");
        FakeDevice porch = hosts.cameraOf(a, "H5DEV0000002", "Porch");
        hosts.cameraOf(a, "H5DEV0000003", "Yard");
        login("+919876501004", "Secret12");
        RecyclerView rv = showList();

        // Child 0 is Porch, since cards keep the order the cameras were added in.
        View sheet = openMoreSheet(rv.getChildAt(0));
        Finger.tap(sheet.findViewById(R.id.more_rename));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(com.module.common.R.id.et_content)).setText("Back porch");
        Finger.tap(edit.findViewById(com.module.common.R.id.tv_positive));
        // The wait is first for the cloud's nickname and then for the card's text.
        until(() -> "Back porch".equals(hosts.cloudState.userDevice(a.userId, "H5DEV0000002").nickname));
        until(() -> "Back porch".equals(texts(rv, R.id.status_text).get(0)));
        // the rename keeps the device's login as it was
        assertEquals(porch.user, hosts.cloudState.userDevice(a.userId, "H5DEV0000002").deviceUser);
        assertEquals(porch.password, hosts.cloudState.userDevice(a.userId, "H5DEV0000002").devicePassword);

        sheet = openMoreSheet(rv.getChildAt(0));
        // Push starts switched on; one tap sets the cloud's pushStatus to 0, and the same sheet
        // then shows the switch off.
        assertTrue(sheet.findViewById(R.id.more_push).isSelected());
        Finger.tap(sheet.findViewById(R.id.more_push));
        until(() -> hosts.cloudState.userDevice(a.userId, "H5DEV0000002").pushStatus == 0);
        assertFalse(sheet.findViewById(R.id.more_push).isSelected());

        Finger.tap(sheet.findViewById(R.id.more_delete));
        // Delete asks for confirmation, so its dialog's positive button is tapped.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        until(() -> hosts.cloudState.userDevice(a.userId, "H5DEV0000002") == null);
        until(() -> rv.getChildCount() == 1);
        assertEquals(Arrays.asList("Yard"), texts(rv, R.id.status_text));
    }

    /**
     * Renaming a device to the name another device already has saves a numbered name instead.
     */
    @Test
    public void renameToAnotherDevicesNameGetsANumber() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876501010", "Secret12");
        hosts.cameraOf(a, "H5DEV0000010", "Porch");
        hosts.cameraOf(a, "H5DEV0000011", "Yard");
        login("+919876501010", "Secret12");
        RecyclerView rv = showList();

        Finger.tap(openMoreSheet(rv.getChildAt(0)).findViewById(R.id.more_rename));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(com.module.common.R.id.et_content)).setText("Yard");
        Finger.tap(edit.findViewById(com.module.common.R.id.tv_positive));
        // Yard is already taken by the other device, so the cloud gets "Yard(1)".
        until(() -> "Yard(1)".equals(hosts.cloudState.userDevice(a.userId, "H5DEV0000010").nickname));
    }

    /**
     * A device another account shared: its card has no share button and its sheet offers neither
     * rename nor delete; deleting during a search takes the device off the whole list too.
     */
    @Test
    public void sharedDeviceCannotBeRenamedOrDeletedAndSearchDeleteKeepsListsInStep() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account owner = hosts.account("+919876501006", "Secret12");
        CloudState.Account friend = hosts.account("+919876501007", "Secret12");
        hosts.cameraOf(owner, "H5DEV0000006", "Gate");
        // The owner offers Gate to the friend, the friend confirms, and the test then logs in as
        // the friend, who also owns Kitchen.
        hosts.cloudState.confirmShare(friend, hosts.cloudState.offerShare(owner, "H5DEV0000006", 31));
        hosts.cameraOf(friend, "H5DEV0000007", "Kitchen");
        login("+919876501007", "Secret12");
        RecyclerView rv = showList();
        // The shared card is located by its name rather than by position.
        View shared = rv.getChildAt(texts(rv, R.id.status_text).indexOf("Gate"));
        // The share button is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, shared.findViewById(R.id.card_share).getVisibility());
        View sheet = openMoreSheet(shared);
        assertEquals(View.GONE, sheet.findViewById(R.id.more_rename).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.more_delete).getVisibility());
        Finger.tap(sheet.findViewById(R.id.close_button));
        // Runs pending main-looper work after closing the sheet, before the search starts.
        idle();

        View root = rv.getRootView();
        Finger.tap(root.findViewById(R.id.list_search));
        ((EditText) root.findViewById(R.id.search_view)).setText("kitch");
        until(() -> rv.getChildCount() == 1);
        sheet = openMoreSheet(rv.getChildAt(0));
        Finger.tap(sheet.findViewById(R.id.more_delete));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        until(() -> hosts.cloudState.userDevice(friend.userId, "H5DEV0000007") == null);
        Finger.tap(root.findViewById(R.id.list_search_exit));
        // After search is left, the full list holds only Gate, so the device deleted during search
        // is gone from it too.
        until(() -> rv.getChildCount() == 1 && "Gate".equals(texts(rv, R.id.status_text).get(0)));
    }

    /** A visitor who taps the message centre or the groups is asked to log in instead. */
    @Test
    public void visitorIsAskedToLogInForMessagesAndGroups() throws Exception {
        hosts().cameraOf(hosts().account("+919876501005", "Secret12"), "H5DEV0000005", "Shed");
        login("+919876501005", "Secret12");
        RecyclerView rv = showList();
        ((UserLoginModule) ModuleManager.getInstance().getUserLoginModule()).setVisitorMode(true);
        try {
            View root = rv.getRootView();
            // Each icon should bring up the guest-mode dialog, which is dismissed before the next
            // tap.
            for (int icon : new int[]{R.id.list_message, R.id.list_group}) {
                Finger.tap(root.findViewById(icon));
                idle();
                TextView title = ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_title);
                assertEquals("You are in guest mode", title.getText().toString());
                ShadowDialog.getLatestDialog().dismiss();
            }
            Intent opened;
            // Reads every started activity; only permission requests are allowed, so neither icon
            // opened a screen.
            while ((opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                assertEquals(PERMISSION_REQUEST, opened.getAction());
            }
        } finally {
            ((UserLoginModule) ModuleManager.getInstance().getUserLoginModule()).setVisitorMode(false);
        }
    }

    /**
     * Home connects only the first eight cameras of its list. The ninth and tenth, left
     * unconnected, are connected when their cards open them: the ninth's card playback shows the
     * day's SD-card record on the time bar, the tenth's live view plays.
     */
    @Test
    public void camerasHomeLeftUnconnectedPlayFromTheirCards() throws Exception {
        Hosts hosts = hosts();
        CloudState.Account a = hosts.account("+919876501026", "Secret12");
        List<FakeDevice> cams = new ArrayList<>();
        for (int i = 11; i <= 20; i++) {
            // Ids I26DEV0000011 to I26DEV0000020 named Camera 11 to Camera 20; list indices 8 and
            // 9 are Camera 19 and Camera 20.
            cams.add(hosts.cameraOf(a, "I26DEV00000" + i, "Camera " + i));
        }
        // Whole days of epoch seconds are kept: for example, 100000 s gives 100000 / 86400 = 1
        // day, so day is 86400, the start of that UTC day.
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        // Only the ninth camera, index 8, gets a record, built from day.
        cams.get(8).record(new FakeDevice.Record(0, day, 60, 1));
        DisplayStart.init(context());
        login("+919876501026", "Secret12");
        RecyclerView rv = host(new DeviceListFragmentV2()).binding.recyclerView;
        // Waits on the adapter's count rather than through showList(), which would also require
        // all ten cards to be laid out as children.
        until(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollToPosition(9);
        // Scrolling to the end makes holders for positions 8 and 9 exist before they are tapped.
        until(() -> rv.findViewHolderForAdapterPosition(8) != null && rv.findViewHolderForAdapterPosition(9) != null);
        assertEquals("Camera 20", texts(rv, R.id.status_text).get(rv.getChildCount() - 1));
        // Neither of the last two cameras has a P2P link before their cards are used.
        assertEquals(0, cams.get(8).p2pLinks.get() + cams.get(9).p2pLinks.get());

        Finger.tap(rv.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.card_playback));
        // The display page is built from the intent that the playback tap started.
        ActivityController<CommonDisplayActivity> page = Robolectric.buildActivity(CommonDisplayActivity.class, nextStarted()).setup();
        try {
            DateTimeBarViewScale bar = page.get().findViewById(com.module.display.R.id.playback_time_dtv);
            // The range day to day + 86399 spans the whole day, and index 0 means the day's first
            // block is on the bar.
            until(() -> bar.findBlockIndex((int) day, (int) day + 86399) == 0);
            // Opening playback made exactly one link to the ninth camera.
            assertEquals(1, cams.get(8).p2pLinks.get());
            page.pause().stop().destroy();
            // Set to null after destroying, so if the next steps fail the finally block passes
            // null rather than the destroyed page.
            page = null;

            Finger.tap(rv.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.card_preview));
            page = Robolectric.buildActivity(CommonDisplayActivity.class, nextStarted()).setup();
            GLVideoRender renderer = (GLVideoRender) ((DMPGLSurfaceView) page.get().findViewById(
                    com.module.display.R.id.display_view)).getGLRenderer();
            // Waits until the renderer has counted more than three frames and the tenth camera has
            // exactly one link.
            until(() -> renderer.getFrameCount(0) > 3 && cams.get(9).p2pLinks.get() == 1);
        } finally {
            DisplayStart.close(page);
        }
    }

    /** Opens a card's "more" sheet; the push status it shows is fetched from the cloud first. */
    private static View openMoreSheet(View card) {
        // The sheet is added with the tag "settingMoreDialg" as written; the wait holds until that
        // fragment exists and has a view.
        Finger.tap(card.findViewById(R.id.card_more));
        FragmentActivity activity = (FragmentActivity) card.getContext();
        DialogFragment[] sheet = new DialogFragment[1];
        until(() -> (sheet[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settingMoreDialg")) != null
                && sheet[0].getView() != null);
        return sheet[0].getView();
    }

    private static RecyclerView showList() {
        DeviceListFragmentV2 list = host(new DeviceListFragmentV2());
        RecyclerView rv = list.binding.recyclerView;
        // Done once the adapter has items and every item is bound as a child, so all cards can be
        // read at once; a list longer than the screen would never meet this.
        until(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    /** The next screen opened, past the system's notification-permission request. */
    static Intent nextStarted() {
        // Polls started activities, dropping permission requests, until a different screen
        // appears.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !PERMISSION_REQUEST.equals(next[0].getAction()));
        return next[0];
    }

    /**
     * Reads one text view from each attached card in child order; cards scrolled out of view are
     * not included.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
