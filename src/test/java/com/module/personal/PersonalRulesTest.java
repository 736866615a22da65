/*
 * Robolectric tests that drive the personal screens against the cloud state held by Hosts and
 * check each refusal by its toast, dialog or on-screen text. They also check that the cloud record
 * stays as it was: an unchanged call count, nickname, password or offer flag. Each test signs in
 * through PersonalTestSupport, opens screens with Robolectric, and waits with await or awaitText,
 * which keep running the main looper until the condition holds or ten seconds pass. tearDown signs
 * out after every test, so each test must sign in for itself.
 */
package com.module.personal;

import static com.module.personal.PersonalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.common.view.LoginEditText;
import com.module.personal.activity.resource.PersonalPhotoAlbumActivity;
import com.module.personal.activity.resource.PersonalPhotoAlbumDetailActivity;
import com.module.personal.activity.settings.PersonalDataSettingActivity;
import com.module.personal.activity.settings.PersonalGestureLockSettingActivity;
import com.module.personal.share.account.ShareWithAccountActivity;
import com.module.personal.share.management.DeviceShareManagementActivity;
import com.module.personal.share.permission.SharePermissionActivity;
import com.ralrevio.sdk.login.api.cache.UserCache;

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

import java.io.File;

import app.util.FileUtil;
import app.util.PrefsUtils;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * The rules the personal jobs rest on: what is refused and why, and the notices that must reach
 * the screen that waits for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PersonalRulesTest {

    /**
     * The shared Hosts: cloudState holds accounts, devices and shares, and cloud records calls by
     * path, which tests count before and after an action to prove nothing was sent.
     */
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so the process is always left signed out, with
        // the device list and saved account cleared.
        signOut();
    }

    private static String text(int id) {
        // Resolves the resource against the running application, so assertions compare with
        // exactly the text the app shows.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the last toast (its own view, a picture and a message). */
    private static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // With no toast yet this gives "", so a comparison fails with a readable value instead of
        // a null error. The text is read from the toast's view because it carries its own layout.
        return toast == null ? "" : allTexts(toast.getView());
    }

    /**
     * Depth-first walk that joins every TextView's text in child order, shown or not; a view
     * holding a picture and a "Saved" label gives "Saved".
     */
    private static String allTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(allTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Shares to one's own account are refused on the phone; a second share to the same account by the cloud. */
    @Test
    public void shareToSelfOrTwiceIsRefused() throws Exception {
        // The friend only has to exist as a share target, so it is registered in the cloud state
        // without ever signing in.
        hosts.cloudState.register("friendR@example.com", Hosts.md5("Secret12"));
        CloudState.Account owner = signIn(hosts, "ownerR@example.com", "Secret12");
        hosts.cameraOf(owner, "CAMR", "Yard");
        // Loads the owner's devices the way Home does before any share screen is opened with
        // device_id "CAMR".
        loadDevices();
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ShareWithAccountActivity.class).putExtra("device_id", "CAMR");

        ShareWithAccountActivity self = Robolectric.buildActivity(ShareWithAccountActivity.class, share).setup().get();
        ((LoginEditText) self.findViewById(R.id.et_account)).setText("ownerR@example.com");
        self.findViewById(R.id.ok_button).performClick();
        // The own-address refusal is asserted straight after the click, with no waiting, since it
        // never goes to the cloud.
        assertEquals(text(R.string.share_cannot_share_with_self), lastToast());

        // Baseline for the loop, which expects exactly one share record to be added.
        int shares = hosts.cloudState.shares().size();
        for (int i = 0; i < 2; i++) {
            SharePermissionActivity permission = Robolectric.buildActivity(SharePermissionActivity.class,
                    new Intent(share).putExtra("share_account", "friendR@example.com")).setup().get();
            permission.findViewById(R.id.ok_button).performClick();
            // expected is shares + 1 on both passes. The second await therefore holds only while
            // the count stays at one added share; the refusal itself is then awaited as a toast
            // below.
            int expected = shares + 1;
            assertTrue(await(() -> hosts.cloudState.shares().size() == expected));
        }
        assertTrue(await(() -> text(R.string.share_already_shared_with_this_user).equals(lastToast())));
    }

    /** Accepting a share whose device the owner has since deleted tells the friend so. */
    @Test
    public void acceptingAShareOfADeletedDeviceSaysSo() throws Exception {
        CloudState.Account friend = hosts.cloudState.register("friendD@example.com", Hosts.md5("Secret12"));
        CloudState.Account owner = hosts.cloudState.register("ownerD@example.com", Hosts.md5("Secret12"));
        hosts.cameraOf(owner, "CAMD", "Shed");
        CloudState.Share offer = hosts.cloudState.offerShare(owner, "CAMD", 7);
        // Pointing the offer at the friend directly makes it pending for the friend without the
        // owner's screens.
        offer.targetUserId = friend.userId;

        signIn(hosts, "friendD@example.com", "Secret12");
        DeviceShareManagementActivity manage = Robolectric.buildActivity(DeviceShareManagementActivity.class).setup().get();
        // Waiting for Accept proves the list has loaded the offer before the device is deleted.
        awaitText(root(manage), text(R.string.share_accept));
        // meanwhile the owner deletes the device
        hosts.cloudState.deleteDevice(owner, "CAMD");
        // The screen still offers Accept, but the cloud no longer has the device; the toast and
        // the unconfirmed offer show the refusal.
        tap(root(manage), text(R.string.share_accept));
        assertTrue(await(() -> text(R.string.share_has_deleted_the_devic).equals(lastToast())));
        assertFalse(offer.confirmed);
    }

    /** Five wrong gestures at start expire the lock: the user must log in again, which clears it. */
    @Test
    public void fiveWrongGesturesExpireTheLock() throws Exception {
        signIn(hosts, "gestureR@example.com", "Secret12");
        // Both keys are the account name plus a suffix; writing them sets a lock pattern and
        // switches the lock on for this account.
        PrefsUtils.putString("gestureR@example.com_user_gesture_psw", "1235");
        PrefsUtils.putBoolean("gestureR@example.com_user_gesture_switch", true);
        PersonalGestureLockSettingActivity verify = Robolectric.buildActivity(PersonalGestureLockSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalGestureLockSettingActivity.class)
                        .putExtra("gesture_action_type", 4101)).setup().get();
        // Five rounds of two draws each, both patterns different from the stored string.
        for (int i = 0; i < 5; i++) {
            PersonalJobsTest.draw(verify, 7, 8, 9);
            PersonalJobsTest.draw(verify, 7, 8, 9, 6);
        }
        // After the last wrong draw, the newest dialog must be on screen.
        Dialog expired = ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        expired.findViewById(com.module.common.R.id.tv_positive).performClick();
        assertEquals("com.module.login.business.MainLoginActivity", nextStarted().getComponent().getClassName());
        // Confirming the dialog clears the stored pattern and the access token, so the user is
        // signed out as well as unlocked.
        assertEquals("", PrefsUtils.getString("gestureR@example.com_user_gesture_psw", ""));
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
    }

    /** Nicknames must not be empty and, in this app, are printable ASCII: others never reach the cloud. */
    @Test
    public void nicknameRules() throws Exception {
        CloudState.Account a = signIn(hosts, "nickR@example.com", "Secret12");
        // Set on the cloud account directly, so the unchanged value at the end shows that neither
        // attempt was saved.
        a.nickName = "Before";
        PersonalDataSettingActivity profile = Robolectric.buildActivity(PersonalDataSettingActivity.class).setup().get();
        // Baseline count of modifyAccount calls; equality at the end proves no request left the
        // phone.
        int modifies = hosts.cloud.calls("/UserApi/modifyAccount").size();
        // An empty name and one with a non-ASCII letter; each must raise its own toast: empty
        // gives me_nickname_cannot_empty, "Zoë" gives me_cannot_illegal_characters.
        for (String bad : new String[]{"", "Zoë"}) {
            profile.findViewById(R.id.name_view).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(com.module.common.R.id.et_content)).setText(bad);
            dialog.findViewById(com.module.common.R.id.tv_positive).performClick();
            // Runs posted main-looper work so the toast exists before it is read.
            idle();
            assertEquals(text(bad.isEmpty() ? R.string.me_nickname_cannot_empty : R.string.me_cannot_illegal_characters), lastToast());
        }
        assertEquals(modifies, hosts.cloud.calls("/UserApi/modifyAccount").size());
        assertEquals("Before", a.nickName);
    }

    /** A new password equal to the old one, or unlike its confirmation, is refused on the phone and never reaches the cloud. */
    @Test
    public void passwordRules() throws Exception {
        CloudState.Account a = signIn(hosts, "pswR@example.com", "Secret12");
        com.module.personal.activity.modifypassword.ModifyPasswordActivity modify =
                open(com.module.personal.activity.modifypassword.ModifyPasswordActivity.class);
        // Case 0 repeats the old password as new; case 1 has a new password unlike its
        // confirmation. errors[i] is the message each case must show.
        String[][] cases = {{"Secret12", "Secret12", "Secret12"}, {"Secret12", "NewPass34", "NewPass35"}};
        int[] errors = {R.string.person_password_not_same, R.string.login_inconsistent_password};
        for (int i = 0; i < cases.length; i++) {
            ((com.module.personal.weidge.PasswordEditText) modify.findViewById(R.id.old_password_edit)).setText(cases[i][0]);
            ((com.module.personal.weidge.PasswordEditText) modify.findViewById(R.id.new_password_edit)).setText(cases[i][1]);
            ((com.module.personal.weidge.PasswordEditText) modify.findViewById(R.id.new_password_confirm_edit)).setText(cases[i][2]);
            modify.findViewById(R.id.ok_button).performClick();
            // These errors are checked as text on the screen, not as a toast.
            awaitText(root(modify), text(errors[i]));
        }
        // The stored hash is unchanged and the token is kept, so neither attempt changed the
        // password or signed the user out.
        assertEquals(Hosts.md5("Secret12"), a.passwordMd5);
        assertFalse(UserCache.getInstance().getAccessToken().isEmpty());
    }

    /** A file deleted on the detail screen leaves the album that opened it (one notice channel). */
    @Test
    public void deleteOnTheDetailScreenReachesTheAlbum() throws Exception {
        signIn(hosts, "albumR@example.com", "Secret12");
        // Granting both the media and the older storage permissions lets the album read files
        // whatever the emulated SDK level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileUtil.init(RuntimeEnvironment.getApplication());
        // A 2048-byte file under image/ of the downloads root, named with a CAMA_ prefix and the
        // current time.
        File shot = new File(FileUtil.getRootDownloadsPath(null) + "image/CAMA_" + System.currentTimeMillis() + ".jpeg");
        shot.getParentFile().mkdirs();
        java.nio.file.Files.write(shot.toPath(), new byte[2048]);

        PersonalPhotoAlbumActivity album = Robolectric.buildActivity(PersonalPhotoAlbumActivity.class).setup().get();
        // The album title formatted with 1 confirms the file was found before it is opened.
        awaitText(root(album), String.format(text(R.string.me_photo), 1));
        RecyclerView list = album.findViewById(R.id.resource_recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // startNext fails unless the started intent targets the detail class, then builds that
        // screen from it.
        PersonalPhotoAlbumDetailActivity detail = startNext(PersonalPhotoAlbumDetailActivity.class);
        // a picture has no Play key
        assertFalse(detail.findViewById(R.id.play_tv).isShown());
        Finger.tap(detail.findViewById(R.id.delete_ll));
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        // The count drops to 0 on the already open album, with no reload, so the detail screen's
        // delete notice reached it; the file is also gone from disk.
        awaitText(root(album), String.format(text(R.string.me_photo), 0));
        assertFalse(shot.exists());
    }
}
