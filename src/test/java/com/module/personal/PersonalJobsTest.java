/*
 * Drives the personal-centre screens under Robolectric the way a user would, by tapping views and
 * drawing strokes on the gesture grid, then checks the result on screen, in the shared cloud
 * account record and in per-account preferences. Each test signs an account in through hosts and
 * walks from the centre fragment, or from an activity built directly, picking up each screen that
 * a tap starts. Results that arrive later are polled before they are asserted. tearDown signs out
 * after every test so that no session carries over. The draw helper turns dot numbers into touch
 * events on the 3x3 grid, and openGesture builds the gesture screen with a chosen action type.
 */
package com.module.personal;

import static com.module.personal.PersonalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.module.common.Finger;
import com.module.personal.activity.modifypassword.ModifyPasswordActivity;
import com.module.personal.activity.settings.PersonalAccountSecuritySettingActivity;
import com.module.personal.activity.settings.PersonalDataSettingActivity;
import com.module.personal.activity.settings.PersonalGestureLockSettingActivity;
import com.module.personal.activity.settings.PersonalSettingsActivity;
import com.module.personal.weidge.PasswordEditText;
import com.ralrevio.sdk.login.api.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.PrefsUtils;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * The personal-centre jobs from Home's personal tab through the real screens to the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PersonalJobsTest {

    /**
     * Set in setUp; tests pass it to signIn and read account records and recorded cloud calls
     * through it.
     */
    private Hosts hosts;

    /**
     * JUnit runs this after every test, even a failed one, so a signed-in account and its token
     * never leak into the next test.
     */
    @After
    public void tearDown() {
        signOut();
    }

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
    }

    /**
     * Resolves string resources so that assertions match the app's own wording rather than
     * hard-coded text.
     */
    private String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** The centre shows the account's nickname from the cloud and its rows open their screens. */
    @Test
    public void centreShowsNicknameAndRows() throws Exception {
        // The returned account is the cloud-side record, so changing nickName here changes what
        // the cloud reports before the centre loads.
        CloudState.Account a = signIn(hosts, "p1@example.com", "Secret12");
        a.nickName = "Alice";
        Fragment centre = openCentre();
        for (int row : new int[]{R.string.me_photo_album, R.string.me_shared_device_list, R.string.me_app_settings,
                R.string.me_app_permissions, R.string.me_help_feedback, R.string.me_version}) {
            // assertNotNull fails on the first row label that cannot be found in the centre's view
            // tree.
            assertNotNull(findText(centre.requireView(), text(row)));
        }
        // the cloud's nickname is kept for the account and shown when the tab comes back
        assertTrue(await(() -> "Alice".equals(PrefsUtils.getString("p1@example.com_nick_name", ""))));
        centre.onResume();
        assertNotNull(findText(centre.requireView(), "Alice"));

        tapRow(centre.requireView(), text(R.string.me_app_settings));
        // Only the started intent's class name is checked; the settings screen itself is not
        // built.
        assertEquals(PersonalSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A new nickname from the profile reaches the cloud and shows in the centre. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void nicknameChangeShowsInCentreAndCloud() throws Exception {
        CloudState.Account a = signIn(hosts, "p2@example.com", "Secret12");
        Fragment centre = openCentre();
        // top_area_ll is the centre's header, and tapping it opens the profile screen.
        Finger.tap(centre.requireView().findViewById(R.id.top_area_ll));
        PersonalDataSettingActivity profile = startNext(PersonalDataSettingActivity.class);
        // The profile fills in later, so the e-mail is awaited before the static rows are checked.
        assertTrue(await(() -> findText(root(profile), "p2@example.com") != null));
        assertNotNull(findText(root(profile), text(R.string.me_time_zone)));
        // the picture takes a tap: it offers the album
        Finger.tap(profile.findViewById(R.id.user_avatar));
        // getLatestDialog returns the most recent dialog shown, so it is read straight after the
        // tap that opens it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(findText(sheet.getWindow().getDecorView(), text(R.string.me_select_from_album)));
        sheet.dismiss();

        Finger.tap(profile.findViewById(R.id.name_view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.module.common.R.id.et_content)).setText("Bob");
        Finger.tap(dialog.findViewById(com.module.common.R.id.tv_positive));

        // Three separate waits: the cloud record, the profile text, and the preference key built
        // from the e-mail plus _nick_name.
        assertTrue(await(() -> "Bob".equals(a.nickName)));
        assertTrue(await(() -> findText(root(profile), "Bob") != null));
        assertTrue(await(() -> "Bob".equals(PrefsUtils.getString("p2@example.com_nick_name", ""))));
        centre.onResume();
        assertNotNull(findText(centre.requireView(), "Bob"));
    }

    /** A wrong old password is refused; the right one changes it in the cloud and logs out. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void changePasswordRefusesWrongOldOne() throws Exception {
        CloudState.Account a = signIn(hosts, "p6@example.com", "Secret12");
        Fragment centre = openCentre();
        tapRow(centre.requireView(), text(R.string.me_app_settings));
        PersonalSettingsActivity settings = startNext(PersonalSettingsActivity.class);
        tapRow(root(settings), text(R.string.me_account_security));
        PersonalAccountSecuritySettingActivity security = startNext(PersonalAccountSecuritySettingActivity.class);
        tapRow(root(security), text(R.string.me_change_login_password));
        ModifyPasswordActivity first = startNext(ModifyPasswordActivity.class);
        // Back must finish the first copy; the row is then tapped again to show that the screen
        // opens a second time.
        Finger.tap(first.findViewById(R.id.common_title_back_iv));
        assertTrue(first.isFinishing());
        tapRow(root(security), text(R.string.me_change_login_password));
        ModifyPasswordActivity modify = startNext(ModifyPasswordActivity.class);
        // the old password first, then the new one twice
        assertTrue(above(modify.findViewById(R.id.old_password_edit), modify.findViewById(R.id.new_password_edit)));
        assertTrue(above(modify.findViewById(R.id.new_password_confirm_edit), modify.findViewById(R.id.ok_button)));

        PasswordEditText oldPassword = modify.findViewById(R.id.old_password_edit);
        oldPassword.setText("Typo");
        // The clear icon inside the custom field empties its text.
        Finger.tap(oldPassword.findViewById(R.id.clear_icon));
        assertEquals("", oldPassword.getText());
        // the eye at the field's end shows the password as typed
        CheckBox eye = oldPassword.findViewById(R.id.password_eye_check_box);
        Finger.tap(eye);
        assertTrue(eye.isChecked());
        // Robolectric records which resource each drawable came from, so the eye's current state
        // drawable is compared with common_eye_open.
        assertEquals(R.drawable.common_eye_open, shadowOf(eye.getButtonDrawable().getCurrent()).getCreatedFromResId());
        oldPassword.setText("Wrong999");
        ((PasswordEditText) modify.findViewById(R.id.new_password_edit)).setText("NewPass34");
        ((PasswordEditText) modify.findViewById(R.id.new_password_confirm_edit)).setText("NewPass34");
        Finger.tap(modify.findViewById(R.id.ok_button));
        assertTrue(await(() -> findText(root(modify), text(R.string.me_wrong_password)) != null));
        // The refused attempt leaves the cloud's stored hash as the MD5 of the old password.
        assertEquals(Hosts.md5("Secret12"), a.passwordMd5);

        oldPassword.setText("Secret12");
        Finger.tap(modify.findViewById(R.id.ok_button));
        // The cloud keeps passwords as Hosts.md5 hashes, so the new one is compared in that form.
        assertTrue(await(() -> Hosts.md5("NewPass34").equals(a.passwordMd5)));
        assertTrue(await(() -> findText(root(modify), text(R.string.login_setup_successful)) != null));
        // two seconds later the account is logged out, back on the login screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent login = nextStarted();
        assertEquals("com.module.login.business.MainLoginActivity", login.getComponent().getClassName());
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
    }

    /**
     * A gesture drawn twice is kept for the account and switched on; at the next start the
     * launcher opens Home asking for it (from 7), where a wrong one is refused and the right one
     * lets the user in.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void gestureLockOnceSetIsAskedForAtNextStart() throws Exception {
        signIn(hosts, "p8@example.com", "Secret12");
        // what the account-and-security row "create gesture" opens
        PersonalGestureLockSettingActivity create = openGesture(4099);
        // A first stroke 1-2-3-5 asks for a repeat, a different 1-2-3-6 is refused, and a matching
        // third stroke is saved as the string 1235 with the switch on.
        draw(create, 1, 2, 3, 5);
        assertEquals(text(R.string.me_enter_gesture_again), tips(create));
        draw(create, 1, 2, 3, 6);
        assertEquals(text(R.string.me_two_passwords_entered_not), tips(create));
        draw(create, 1, 2, 3, 5);
        assertEquals("1235", PrefsUtils.getString("p8@example.com_user_gesture_psw", ""));
        assertTrue(PrefsUtils.getBoolean("p8@example.com_user_gesture_switch", false));

        // the next start: the launcher opens Home, which asks for the gesture (4101)
        com.module.login.business.MainLoginActivity launcher =
                org.robolectric.Robolectric.buildActivity(com.module.login.business.MainLoginActivity.class).setup().get();
        // The launcher's started intent is read, and -1 as the default exposes a missing from
        // extra.
        Intent home = nextStarted();
        assertEquals(7, home.getIntExtra("from", -1));
        // Home is not built; the gesture screen is opened directly with action type 4101, the
        // verify mode.
        PersonalGestureLockSettingActivity verify = openGesture(4101);
        // the app's logo and welcome over the grid
        assertTrue(above(verify.findViewById(R.id.login_logo), verify.findViewById(R.id.gesture_lock_view)));
        assertNotNull(findText(root(verify), text(R.string.login_welcome_back)));
        // The forgot link offers a log-in-again dialog, which is dismissed without choosing.
        Finger.tap(verify.findViewById(R.id.tv_forgot_password_tips));
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull(findText(again.getWindow().getDecorView(), text(R.string.me_login_again_new_gesture)));
        again.dismiss();
        draw(verify, 7, 8, 9, 6);
        // One wrong stroke leaves 4 tries, formatted into the message, and the screen stays open.
        assertEquals(String.format(text(R.string.me_password_wrong_enter), 4), tips(verify));
        assertFalse(verify.isFinishing());
        draw(verify, 1, 2, 3, 5);
        assertTrue(verify.isFinishing());
    }

    /** From account security the gesture is changed (old one first, new one twice), then turned off with it. */
    @Test
    public void gestureChangedThenTurnedOff() throws Exception {
        signIn(hosts, "p8c@example.com", "Secret12");
        // Writing the gesture and switch straight to preferences gives the change flow a known old
        // gesture, 1235.
        PrefsUtils.putString("p8c@example.com_user_gesture_psw", "1235");
        PrefsUtils.putBoolean("p8c@example.com_user_gesture_switch", true);
        Fragment centre = openCentre();
        tapRow(centre.requireView(), text(R.string.me_app_settings));
        PersonalSettingsActivity settings = startNext(PersonalSettingsActivity.class);
        tapRow(root(settings), text(R.string.me_account_security));
        PersonalAccountSecuritySettingActivity security = startNext(PersonalAccountSecuritySettingActivity.class);

        tapRow(root(security), text(R.string.me_change_gesture));
        PersonalGestureLockSettingActivity change = startNext(PersonalGestureLockSettingActivity.class);
        // The old gesture comes first, then the new one, 1-4-7-8, twice.
        draw(change, 1, 2, 3, 5);
        draw(change, 1, 4, 7, 8);
        draw(change, 1, 4, 7, 8);
        // The saved value is replaced rather than appended, so it holds only the new dots.
        assertEquals("1478", PrefsUtils.getString("p8c@example.com_user_gesture_psw", ""));

        // Called before searching the list, as draw calls it before measuring the grid.
        frame();
        View row = findText(root(security), text(R.string.me_cesture_unlock));
        // Climbs from the label up to the RecyclerView's direct child, which is the whole row
        // holding the switch.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // Clicking the switch opens the gesture screen, where turning the lock off must be
        // confirmed.
        firstSwitch(row).performClick();
        PersonalGestureLockSettingActivity off = startNext(PersonalGestureLockSettingActivity.class);
        // The old 1235 no longer works after the change; only 1478 finishes the screen and turns
        // the switch off.
        draw(off, 1, 2, 3, 5);
        assertFalse(off.isFinishing());
        draw(off, 1, 4, 7, 8);
        assertTrue(off.isFinishing());
        assertFalse(PrefsUtils.getBoolean("p8c@example.com_user_gesture_switch", true));
    }

    /**
     * Depth-first search in child order that returns the first SwitchButton, or null. A view that
     * is neither a switch nor a ViewGroup ends its branch at once because the loop condition
     * fails.
     */
    private static View firstSwitch(View view) {
        if (view instanceof com.module.common.widget.SwitchButton) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = firstSwitch(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds the gesture screen through create, start and resume with the action-type extra,
     * without going through the row that would start it; here 4099 creates a gesture and 4101
     * verifies one.
     */
    private PersonalGestureLockSettingActivity openGesture(int actionType) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonalGestureLockSettingActivity.class)
                .putExtra("gesture_action_type", actionType);
        return org.robolectric.Robolectric.buildActivity(PersonalGestureLockSettingActivity.class, intent).setup().get();
    }

    /**
     * Reads the prompt under the grid, which the gesture tests compare with expected strings after
     * each stroke.
     */
    private static String tips(PersonalGestureLockSettingActivity activity) {
        return ((android.widget.TextView) activity.findViewById(R.id.tv_tips)).getText().toString();
    }

    /** Draws through the numbered dots (1 to 9, row by row) in one stroke. */
    static void draw(PersonalGestureLockSettingActivity activity, int... dots) {
        frame();
        View lock = activity.findViewById(R.id.gesture_lock_view);
        // Each cell is a third of the grid; a grid with zero size would put every dot at 0,0, so
        // the next line fails early instead.
        float cellW = lock.getWidth() / 3f;
        float cellH = lock.getHeight() / 3f;
        assertTrue("the gesture grid has no size", cellW > 0 && cellH > 0);
        // All events share one down time and event time.
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot d sits in column (d-1)%3 and row (d-1)/3, at the centre of its cell; for
            // example, dot 5 gives column 1 and row 1, so x is 1.5 cell widths and y is 1.5 cell
            // heights, and dot 7 gives 0.5 widths and 2.5 heights.
            float x = ((dots[i] - 1) % 3 + 0.5f) * cellW;
            float y = ((dots[i] - 1) / 3 + 0.5f) * cellH;
            // The first dot presses and the rest move, so all the dots form one stroke; an empty
            // dots array would send only the lift.
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
        }
        // Lifts the finger to end the stroke; the lift's coordinates play no part in choosing
        // dots.
        lock.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // Lets the screen react to the finished stroke before the caller reads the prompt or
        // checks whether the screen is finishing.
        idle();
    }
}
