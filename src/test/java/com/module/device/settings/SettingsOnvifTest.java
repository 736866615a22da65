/*
 * Tests adding ONVIF users through the add-user dialog on the ONVIF page, which is opened from its
 * protocol row. The addDialog helper taps the hint icon and polls Robolectric's latest dialog
 * until it is the add-user type. The first attempt has only a password: a toast must say the name
 * is empty and the dialog must stay open. The second attempt fills both fields, so the user is
 * listed and then saved to the device's User.List.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.module.common.Finger;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingOnvifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.devicesettings.dialog.AddOnvifUserDialog;
import hosts.Hosts;
import hosts.start.StandInApp;

/** ONVIF users: a user with no name is refused, a named one is saved on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsOnvifTest {

    /**
     * The cast is made only after the wait, which checks the latest dialog's type for up to 3000.
     */
    private static AddOnvifUserDialog addDialog(DevSettingOnvifActivity page) {
        Finger.tap(page.findViewById(R.id.iv_hint));
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddOnvifUserDialog, 3000));
        return (AddOnvifUserDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void userWithAnEmptyNameIsRefusedAndANamedOneIsSaved() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-ONV-1");
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Protocol.OnvifServer.Enabled"));
        DevSettingOnvifActivity page = SettingsHosts.next(DevSettingOnvifActivity.class);

        Dialog empty = addDialog(page);
        ((EditText) empty.findViewById(R.id.et_user_password)).setText("pw1");
        Finger.tap(empty.findViewById(R.id.tv_positive));
        // The toast's message is read from its custom view's tvMessage rather than from a plain
        // toast text.
        assertTrue(Hosts.waitFor(() -> ShadowToast.getLatestToast() != null, 2000));
        android.widget.TextView message = ShadowToast.getLatestToast().getView().findViewById(com.module.common.R.id.tvMessage);
        assertEquals(page.getString(R.string.deviceSetting_onvif_user_name_empty), message.getText().toString());
        // A refused user leaves the dialog on screen. The test dismisses it before the next
        // attempt opens a new one.
        assertTrue(empty.isShowing());
        empty.dismiss();

        Dialog named = addDialog(page);
        ((EditText) named.findViewById(R.id.et_user_name)).setText("viewer");
        ((EditText) named.findViewById(R.id.et_user_password)).setText("pw1");
        Finger.tap(named.findViewById(R.id.tv_positive));
        // The user shows in the list before anything reaches the device. Saving happens only on
        // the title bar's right-hand action.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(page.findViewById(R.id.rv_list)).contains("[viewer]"), 3000));
        Finger.tap(page.findViewById(R.id.tv_title_right));

        // The name is matched with its quotes, so it must appear as a JSON string value and not as
        // part of a longer word.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("User.List").value.getAsString().contains("\"viewer\""), 8000));
    }
}
