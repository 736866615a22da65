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
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.module.personal.activity.modifypassword.ModifyPasswordActivity;
import com.module.personal.activity.settings.PersonalAccountSecuritySettingActivity;
import com.module.personal.activity.settings.PersonalDataSettingActivity;
import com.module.personal.activity.settings.PersonalGestureLockSettingActivity;
import com.module.personal.activity.settings.PersonalSettingsActivity;
import com.module.personal.weidge.PasswordEditText;
import com.ralrevio.sdk.login.api.cache.UserCache;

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

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
    }

    private String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** P1: the centre shows the account's nickname from the cloud and its rows open their screens. */
    @Test
    public void centreShowsNicknameAndRows() throws Exception {
        CloudState.Account a = signIn(hosts, "p1@example.com", "Secret12");
        a.nickName = "Alice";
        Fragment centre = openCentre();
        for (int row : new int[]{R.string.me_photo_album, R.string.me_shared_device_list, R.string.me_app_settings,
                R.string.me_app_permissions, R.string.me_help_feedback, R.string.me_version}) {
            assertNotNull(findText(centre.requireView(), text(row)));
        }
        // the cloud's nickname is kept for the account and shown when the tab comes back
        assertTrue(await(() -> "Alice".equals(PrefsUtils.getString("p1@example.com_nick_name", ""))));
        centre.onResume();
        assertNotNull(findText(centre.requireView(), "Alice"));

        tapRow(centre.requireView(), text(R.string.me_app_settings));
        assertEquals(PersonalSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** P2: a new nickname from the profile reaches the cloud and shows in the centre. */
    @Test
    public void nicknameChangeShowsInCentreAndCloud() throws Exception {
        CloudState.Account a = signIn(hosts, "p2@example.com", "Secret12");
        Fragment centre = openCentre();
        centre.requireView().findViewById(R.id.top_area_ll).performClick();
        PersonalDataSettingActivity profile = startNext(PersonalDataSettingActivity.class);
        assertTrue(await(() -> findText(root(profile), "p2@example.com") != null));

        profile.findViewById(R.id.name_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.module.common.R.id.et_content)).setText("Bob");
        dialog.findViewById(com.module.common.R.id.tv_positive).performClick();

        assertTrue(await(() -> "Bob".equals(a.nickName)));
        assertNotNull(findText(root(profile), "Bob"));
        assertTrue(await(() -> "Bob".equals(PrefsUtils.getString("p2@example.com_nick_name", ""))));
        centre.onResume();
        assertNotNull(findText(centre.requireView(), "Bob"));
    }

    /** P6: a wrong old password is refused; the right one changes it in the cloud and logs out. */
    @Test
    public void changePasswordRefusesWrongOldOne() throws Exception {
        CloudState.Account a = signIn(hosts, "p6@example.com", "Secret12");
        // what the account-and-security row opens
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class);

        PasswordEditText oldPassword = modify.findViewById(R.id.old_password_edit);
        oldPassword.setText("Wrong999");
        ((PasswordEditText) modify.findViewById(R.id.new_password_edit)).setText("NewPass34");
        ((PasswordEditText) modify.findViewById(R.id.new_password_confirm_edit)).setText("NewPass34");
        modify.findViewById(R.id.ok_button).performClick();
        assertTrue(await(() -> findText(root(modify), text(R.string.me_wrong_password)) != null));
        assertEquals(Hosts.md5("Secret12"), a.passwordMd5);

        oldPassword.setText("Secret12");
        modify.findViewById(R.id.ok_button).performClick();
        assertTrue(await(() -> Hosts.md5("NewPass34").equals(a.passwordMd5)));
        assertTrue(await(() -> findText(root(modify), text(R.string.login_setup_successful)) != null));
        // two seconds later the account is logged out, back on the login screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent login = nextStarted();
        assertEquals("com.module.login.business.MainLoginActivity", login.getComponent().getClassName());
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
    }
}
