/*
 * Drives the login module's screens under Robolectric: each test builds an activity, taps its
 * views through Finger, then reads the next started intent or the shown dialogs to see where the
 * tap led. The agreement and area tests depend on data from the Hosts helper, so they poll with
 * Hosts.waitFor for up to 10000 ms before asserting. Two private helpers share the picker work:
 * openPicker taps the area label and returns the picker dialog, and rowWith finds a country's row
 * in that dialog's list. The application shadow hands out started intents one at a time, so each
 * test reads them in the order its taps fire.
 */
package com.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.module.common.Finger;
import com.module.common.business.ServiceUrlConfig;
import com.module.common.business.country.CountryAreaDialog;
import com.module.common.view.LoginEditText;
import com.module.login.business.MainLoginActivity;
import com.module.login.business.otp.OtpEnterActivity;
import com.module.login.business.protocol.ProtocolActivity;
import com.module.login.business.tip.VerifyCodeTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Comparator;

import hosts.Hosts;
import hosts.start.StandInApp;

/**
 * The pages around login (agreement, verify-code help, area picker) and the input rules the login
 * screen applies before it asks the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LoginPagesTest {

    /** The agreement link opens the agreement at the policy page the cloud's app config named. */
    @Test
    public void agreementLinkOpensThePolicyPage() throws Exception {
        // hosts is kept only for cloudUrl, which forms the expected prefix of the URL the
        // agreement page loads.
        Hosts hosts = Hosts.shared();
        // Polls until the policy URL from the cloud's app config is non-empty, so the activity
        // built next reads a filled value.
        assertTrue(Hosts.waitFor(() -> !ServiceUrlConfig.getUserPolicyUrl().isEmpty(), 10000));
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        TextView agreement = main.findViewById(R.id.agree_protocol_tv);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start offset makes links[0] the first link in the text, which the test treats
        // as the agreement link.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, links.length);
        links[0].onClick(agreement);

        // The click should start a new activity; the shadow returns the intent it queued for it.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), page.getComponent().getClassName());
        // Building ProtocolActivity from the captured intent passes along the extras the link set,
        // so its title and WebView URL come from them.
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, page).setup().get();
        assertEquals("User Agreement", ((TextView) protocol.findViewById(R.id.protocol_title_tv)).getText().toString());
        String url = shadowOf((WebView) protocol.findViewById(R.id.web_view)).getLastLoadedUrl();
        // url doubles as the failure message; only the prefix is checked, so anything after
        // appLanguage= is left free.
        assertTrue(url, url.startsWith(hosts.cloudUrl() + "/policy/index.html?type=1&appBound=com.jalmedor.dmp&appLanguage="));
        // the cloud serves the agreement there
        String served = Hosts.webPage(url);
        // Fetching the URL confirms the page served there is the agreement alone, with no privacy
        // policy text.
        assertTrue(served, served.contains("<h1>User Agreement</h1>") && !served.contains("Privacy Policy"));
    }

    /** The code-entry screen's "no code received" link opens the help page, which shows its questions and closes on back. */
    @Test
    public void verifyCodeHelpPage() {
        // The extras give the screen a full phone number and its area; the action_type value 2 is
        // passed as it stands.
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), OtpEnterActivity.class)
                .putExtra("user_name", "+919876500007").putExtra("action_type", 2)
                .putExtra("country_code", "IN").putExtra("area_code", "+91");
        Activity otp = Robolectric.buildActivity(OtpEnterActivity.class, enter).setup().get();
        TextView link = otp.findViewById(R.id.no_code_received_tv);
        // isShown is true only when the link and all of its ancestors are visible.
        assertTrue(link.isShown());
        assertEquals(otp.getString(R.string.login_No_verifica_received), link.getText().toString());
        Finger.tap(link);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VerifyCodeTipActivity.class.getName(), page.getComponent().getClassName());
        Activity tip = Robolectric.buildActivity(VerifyCodeTipActivity.class, page).setup().get();
        assertEquals(tip.getString(R.string.login_No_verifica_received_1),
                ((TextView) tip.findViewById(R.id.question_1)).getText().toString());
        // isFinishing is checked because the controller is not moved on to destroy after the back
        // tap.
        Finger.tap(tip.findViewById(R.id.common_title_back_iv));
        assertTrue(tip.isFinishing());
    }

    /** The area code is picked from the cloud's list of areas. */
    @Test
    public void areaPickedFromTheCloudList() {
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        LoginEditText phone = main.findViewById(R.id.login_edt);
        // Before any pick, the field holds the +91 default.
        assertEquals("+91", phone.getAreaText());
        CountryAreaDialog picker = openPicker(phone);
        ViewGroup list = picker.findViewById(com.module.common.R.id.recycler_view);
        View[] germany = new View[1];
        // A lambda cannot assign a local, so the found row goes into a one-element array; polling
        // goes on until the row exists in the list.
        assertTrue(Hosts.waitFor(() -> (germany[0] = rowWith(list, "Germany")) != null, 10000));
        Finger.tap(germany[0]);

        // A pick must close the dialog and set both the area code and the country code.
        assertFalse(picker.isShowing());
        assertEquals("+49", phone.getAreaText());
        assertEquals("DE", phone.getCountryCode());
        // the default area is in the list too, so it can be picked back
        ViewGroup again = openPicker(phone).findViewById(com.module.common.R.id.recycler_view);
        View[] india = new View[1];
        assertTrue(Hosts.waitFor(() -> (india[0] = rowWith(again, "India")) != null, 10000));
        Finger.tap(india[0]);
        assertEquals("+91", phone.getAreaText());
        assertEquals("IN", phone.getCountryCode());
    }

    /** An empty phone can't be sent; a malformed one is refused on screen without asking the cloud. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void emptyOrMalformedPhoneIsRefused() {
        // With the phone empty and the agreement unticked, the send button starts disabled.
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        View ok = main.findViewById(R.id.ok_button);
        assertFalse(ok.isEnabled());

        LoginEditText phone = main.findViewById(R.id.login_edt);
        // Two digits are enough to enable the button but too few to pass the screen's phone check.
        phone.setText("12");
        Finger.tap(main.findViewById(R.id.protocol_cb));
        assertTrue(((CheckBox) main.findViewById(R.id.protocol_cb)).isChecked());
        assertTrue(ok.isEnabled());
        // The tap should fail validation on screen, showing the alert inside the LoginEditText.
        Finger.tap(ok);
        TextView alert = phone.findViewById(com.module.common.R.id.input_alert_tv);
        assertEquals(main.getString(R.string.login_enter_valid_phone), alert.getText().toString());
        assertEquals(View.VISIBLE, alert.getVisibility());
        // A null intent shows that no further screen was started after the refused tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The loop keeps the last CountryAreaDialog in the shown-dialogs list, so on the second call
     * the newer picker is returned; if none is found the result is null.
     */
    private static CountryAreaDialog openPicker(LoginEditText phone) {
        Finger.tap(phone.findViewById(com.module.common.R.id.mobile_area_tv));
        CountryAreaDialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CountryAreaDialog) {
                picker = (CountryAreaDialog) d;
            }
        }
        return picker;
    }

    /**
     * Only child views present in the list are scanned, so the result is null until the rows are
     * filled; contentEquals compares text content, so styled text still matches.
     */
    private static View rowWith(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView nameView = row.findViewById(com.module.common.R.id.country_tv);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return row;
            }
        }
        return null;
    }
}
