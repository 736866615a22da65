package com.module.personal;

import static com.module.personal.PersonalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.common.business.country.CountryAreaDialog;
import com.module.common.view.LoginEditText;
import com.module.personal.share.DeviceShareActivity;
import com.module.personal.share.account.ShareWithAccountActivity;
import com.module.personal.share.management.DeviceShareManagementActivity;
import com.module.personal.share.management.PermissionManagementActivity;
import com.module.personal.share.permission.SharePermissionActivity;
import com.module.personal.share.qr.DeviceShareQrcodeActivity;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * Sharing a device and managing shares, from the device's share screen and Home's
 * personal tab, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ShareJobsTest {

    private Hosts hosts;

    @After
    public void tearDown() {
        signOut();
    }

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The device's share screen, as the device's settings and card open it. */
    private static DeviceShareActivity openDeviceShare(String deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceShareActivity.class)
                .putExtra("device_id", deviceId);
        DeviceShareActivity activity = Robolectric.buildActivity(DeviceShareActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The owner shares a device with an account (it waits in the cloud for that account) and
     * by QR code (the code carries the cloud's share token).
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void shareDeviceWithAccountAndByQrCode() throws Exception {
        hosts.cloudState.register("friend25@example.com", Hosts.md5("Secret12"));
        CloudState.Account owner = signIn(hosts, "owner25@example.com", "Secret12");
        hosts.cameraOf(owner, "CAM25", "Porch");
        loadDevices();

        DeviceShareActivity share = openDeviceShare("CAM25");
        // the title bar on top, the share keys under it
        assertTrue(above(share.findViewById(R.id.iv_title_back), share.findViewById(R.id.share_with_account)));
        Finger.tap(share.findViewById(R.id.share_with_account));
        ShareWithAccountActivity withAccount = startNext(ShareWithAccountActivity.class);
        ((LoginEditText) withAccount.findViewById(R.id.et_account)).setText("friend25@example.com");
        Finger.tap(withAccount.findViewById(R.id.ok_button));
        SharePermissionActivity permission = startNext(SharePermissionActivity.class);
        assertEquals("friend25@example.com", permission.getIntent().getStringExtra("share_account"));
        Finger.tap(permission.findViewById(R.id.ok_button));
        assertEquals(DeviceShareActivity.class.getName(), nextStarted().getComponent().getClassName());
        CloudState.Account friend = hosts.cloudState.findAccount("friend25@example.com");
        CloudState.Share offered = null;
        for (CloudState.Share s : hosts.cloudState.shares()) {
            if (friend.userId.equals(s.targetUserId)) {
                offered = s;
            }
        }
        assertNotNull("no share reached the cloud", offered);
        assertEquals("CAM25", offered.deviceId);
        assertTrue((offered.permission & 4) != 0);

        Finger.tap(share.findViewById(R.id.share_with_qr));
        SharePermissionActivity qrPermission = startNext(SharePermissionActivity.class);
        Finger.tap(qrPermission.findViewById(R.id.ok_button));
        DeviceShareQrcodeActivity qr = startNext(DeviceShareQrcodeActivity.class);
        JsonObject code = JsonParser.parseString(qr.getIntent().getStringExtra("qrcode_json")).getAsJsonObject();
        assertEquals("CAM25", code.get("deviceId").getAsString());
        assertNotNull(hosts.cloudState.share(code.get("token").getAsString()));
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.iv_device_qrcode)).getDrawable());
        // the back key and title on top, then the QR card, the guide and its two keys
        assertTrue(above(qr.findViewById(R.id.iv_title_back), qr.findViewById(R.id.cl_qrcode_content)));
        assertTrue(above(qr.findViewById(R.id.tv_title), qr.findViewById(R.id.cl_qrcode_content)));
        assertTrue(above(qr.findViewById(R.id.cl_qrcode_content), qr.findViewById(R.id.tv_guide_title)));
        assertTrue(above(qr.findViewById(R.id.tv_guide_third_step), qr.findViewById(R.id.tv_save_to_album)));
        // without leave to write pictures, "Save to album" opens the app's permission settings
        Finger.tap(qr.findViewById(R.id.tv_save_to_album));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted().getAction());
        // "Send to a friend" offers the code's picture to the phone's share sheet
        Finger.tap(qr.findViewById(R.id.tv_send_to_friend));
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // the picture sent is the QR card, from which a friend's phone reads the share
        Bitmap sent = BitmapFactory.decodeStream(qr.getContentResolver()
                .openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        int[] px = new int[sent.getWidth() * sent.getHeight()];
        sent.getPixels(px, 0, sent.getWidth(), 0, 0, sent.getWidth(), sent.getHeight());
        // (QRCodeReader stops at the first three finder-like patterns it meets, and some tokens' data
        // holds one above the bottom-left finder; the multi reader weighs every candidate)
        assertEquals(qr.getIntent().getStringExtra("qrcode_json"), new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(sent.getWidth(), sent.getHeight(), px))))[0].getText());
        Finger.tap(qr.findViewById(R.id.iv_title_back));
        assertTrue(qr.isFinishing());
        Finger.tap(share.findViewById(R.id.iv_title_back));
        assertTrue(share.isFinishing());
    }

    /**
     * By phone number: the number goes out under the picked area's code (India's at first,
     * then one picked from the area list), as phone accounts sign up, and reaches that friend;
     * one's own number is refused.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void shareDeviceWithAPhoneAccount() throws Exception {
        CloudState.Account india = hosts.cloudState.register("+919876566252", Hosts.md5("Secret12"));
        CloudState.Account britain = hosts.cloudState.register("+447700900252", Hosts.md5("Secret12"));
        CloudState.Account owner = signIn(hosts, "+919876566125", "Secret12");
        hosts.cameraOf(owner, "CAM25P", "Shed");
        loadDevices();
        Finger.tap(openDeviceShare("CAM25P").findViewById(R.id.share_with_account));
        ShareWithAccountActivity withAccount = startNext(ShareWithAccountActivity.class);
        LoginEditText number = withAccount.findViewById(R.id.et_account);
        number.setText("9876566125");
        Finger.tap(withAccount.findViewById(R.id.ok_button));
        assertEquals(text(R.string.share_cannot_share_with_self), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.module.common.R.id.tvMessage)).getText().toString());
        for (CloudState.Account friend : new CloudState.Account[] {india, britain}) {
            if (friend == britain) {
                Finger.tap(withAccount.findViewById(R.id.et_country));
                View list = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CountryAreaDialog)
                        .findFirst().get().getWindow().getDecorView();
                awaitText(list, "United Kingdom");
                Finger.tap(findText(list, "United Kingdom"));
            }
            number.setText(friend.account.substring(3));
            Finger.tap(withAccount.findViewById(R.id.ok_button));
            Finger.tap(startNext(SharePermissionActivity.class).findViewById(R.id.ok_button));
            assertEquals(DeviceShareActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(hosts.cloudState.shares().stream()
                    .anyMatch(s -> friend.userId.equals(s.targetUserId) && "CAM25P".equals(s.deviceId)));
        }
    }

    /**
     * A share to another account shows in that account's "from a friend" list; accepting it
     * adds the device to their list, and the owner's "my shares" list shows the friend, whose
     * permissions and remark the owner changes and whose share the owner then cancels.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void friendAcceptsShareAndOwnerSeesIt() throws Exception {
        CloudState.Account friend = hosts.cloudState.register("friend24@example.com", Hosts.md5("Secret12"));
        CloudState.Account owner = signIn(hosts, "owner24@example.com", "Secret12");
        hosts.cameraOf(owner, "CAM24", "Garden");
        CloudState.Share offer = hosts.cloudState.offerShare(owner, "CAM24", 1 + 2 + 4);
        offer.targetUserId = friend.userId;
        // a second share waits for another account
        hosts.cloudState.offerShare(owner, "CAM24", 1).targetUserId =
                hosts.cloudState.register("other24@example.com", Hosts.md5("Secret12")).userId;

        signIn(hosts, "friend24@example.com", "Secret12");
        Fragment centre = openCentre();
        tapRow(centre.requireView(), text(R.string.me_shared_device_list));
        DeviceShareManagementActivity manage = startNext(DeviceShareManagementActivity.class);
        // the title and the tabs above the list
        assertTrue(above(manage.findViewById(R.id.title_text), manage.findViewById(R.id.friend_share_tab)));
        assertTrue(above(manage.findViewById(R.id.friend_share_tab), manage.findViewById(R.id.content_fl)));
        Finger.tap(manage.findViewById(R.id.friend_share_tab));
        awaitText(root(manage), "Garden");
        // the tab's dot tells of the share waiting
        assertTrue(manage.findViewById(R.id.new_tip_icon).isShown() && manage.findViewById(R.id.new_tip_icon).getWidth() > 0);
        assertNull(findText(root(manage), text(R.string.me_no_sharing_yet)));
        Finger.tap(findText(root(manage), text(R.string.share_accept)));
        assertTrue(await(() -> offer.confirmed));
        assertNotNull(hosts.cloudState.userDevice(friend.userId, "CAM24"));
        Finger.tap(manage.findViewById(R.id.back_button));
        assertTrue(manage.isFinishing());

        signIn(hosts, "owner24@example.com", "Secret12");
        loadDevices();
        DeviceShareManagementActivity mine = Robolectric.buildActivity(DeviceShareManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceShareManagementActivity.class)
                        .putExtra("INTENT_FILE_IS_MY_SHARE", true)).setup().get();
        Finger.tap(mine.findViewById(R.id.my_share_tab));
        awaitText(root(mine), String.format(text(R.string.me_shared_with_person), 2));

        // the owner opens the device's shares (the other account's still waits), then the
        // friend's: takes playback away and gives a remark, then (from the renamed row) cancels
        // the share
        tapRow(root(mine), "CAM24");
        awaitText(root(mine), text(R.string.share_To_be_verified));
        // a device's shares have no tabs
        assertFalse(mine.findViewById(R.id.my_share_tab).isShown());
        tapRow(root(mine), "friend24@example.com");
        PermissionManagementActivity friendShare = startNext(PermissionManagementActivity.class);
        Finger.tap(friendShare.findViewById(R.id.remarks_view));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(com.module.common.R.id.et_content)).setText("Dad");
        Finger.tap(remark.findViewById(com.module.common.R.id.tv_positive));
        tapRow(root(friendShare), text(R.string.deviceSetting_video_playback));
        Finger.tap(friendShare.findViewById(com.module.common.R.id.common_title_right_fl));
        assertTrue(await(() -> offer.permission == 1 + 4));
        tapRow(root(mine), "Dad");
        Finger.tap(findText(root(startNext(PermissionManagementActivity.class)), text(R.string.share_cancelling_the_sharing)));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));
        assertTrue(await(() -> !hosts.cloudState.shares().contains(offer)));
    }

    /** The owner's "my shares" list, as Home's personal tab opens it. */
    private static DeviceShareManagementActivity openMyShares() {
        return Robolectric.buildActivity(DeviceShareManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceShareManagementActivity.class)
                        .putExtra("INTENT_FILE_IS_MY_SHARE", true)).setup().get();
    }

    /** Rights without live video read without a comma in front in the owner's list. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void rightsWithoutLiveVideoReadPlainly() throws Exception {
        CloudState.Account friend = hosts.cloudState.register("friend24p@example.com", Hosts.md5("Secret12"));
        CloudState.Account owner = signIn(hosts, "owner24p@example.com", "Secret12");
        hosts.cameraOf(owner, "CAM24P", "Attic");
        hosts.cloudState.confirmShare(friend, hosts.cloudState.offerShare(owner, "CAM24P", 2));
        loadDevices();
        DeviceShareManagementActivity mine = openMyShares();
        awaitText(root(mine), "CAM24P");
        tapRow(root(mine), "CAM24P");
        awaitText(root(mine), text(R.string.deviceSetting_video_playback));
    }

    /** The remark saved is the one the owner confirmed, not one typed and then cancelled. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void remarkSavedIsTheConfirmedOne() throws Exception {
        CloudState.Account friend = hosts.cloudState.register("friend24r@example.com", Hosts.md5("Secret12"));
        CloudState.Account owner = signIn(hosts, "owner24r@example.com", "Secret12");
        hosts.cameraOf(owner, "CAM24R", "Hall");
        hosts.cloudState.confirmShare(friend, hosts.cloudState.offerShare(owner, "CAM24R", 1));
        loadDevices();
        DeviceShareManagementActivity mine = openMyShares();
        awaitText(root(mine), "CAM24R");
        tapRow(root(mine), "CAM24R");
        tapRow(root(mine), "friend24r@example.com");
        PermissionManagementActivity friendShare = startNext(PermissionManagementActivity.class);
        for (String typed : new String[] {"Dad", "Uncle"}) {
            Finger.tap(friendShare.findViewById(R.id.remarks_view));
            Dialog remark = ShadowDialog.getLatestDialog();
            ((EditText) remark.findViewById(com.module.common.R.id.et_content)).setText(typed);
            Finger.tap(remark.findViewById("Dad".equals(typed) ? com.module.common.R.id.tv_positive : com.module.common.R.id.tv_negative));
        }
        Finger.tap(friendShare.findViewById(com.module.common.R.id.common_title_right_fl));
        // the list opened again reads the remark kept
        DeviceShareManagementActivity again = openMyShares();
        awaitText(root(again), "CAM24R");
        tapRow(root(again), "CAM24R");
        awaitText(root(again), "Dad");
    }
}
