package com.module.personal;

import static com.module.personal.PersonalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.module.common.Finger;
import com.module.common.view.LoginEditText;
import com.module.personal.activity.infomation.BindPhoneEmailActivity;
import com.module.personal.activity.settings.PersonalDataAvatarClippingActivity;
import com.module.personal.activity.settings.PersonalDataSettingActivity;
import com.ralrevio.sdk.login.internal.business.security.GestureVerifyCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * The profile's picture and its phone and email, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// a phone 320 dp wide: the captcha's box is then at the view's left edge (solveCaptcha)
@Config(application = StandInApp.class, qualifiers = "w320dp-h470dp")
public class ProfileJobsTest {

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
    }

    @After
    public void tearDown() {
        // Signing out after each test keeps one test's session from reaching the next, since every
        // test here signs in.
        signOut();
    }

    /**
     * Resolves a string resource against the application, so assertions compare the exact text the
     * screens show in the test's locale.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A picture picked from the phone is cropped, uploaded and becomes the account's picture. */
    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        CloudState.Account a = signIn(hosts, "p3@example.com", "Secret12");
        PersonalDataSettingActivity profile = open(PersonalDataSettingActivity.class);
        Finger.tap(profile.findViewById(R.id.user_avatar));
        // The tap opens a chooser sheet; the latest shown dialog is that sheet, and its album
        // option must be present before its next button is pressed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(findText(sheet.getWindow().getDecorView(), text(R.string.me_select_from_album)));
        sheet.findViewById(com.module.common.R.id.tip_next).performClick();
        // the phone's document picker is not here: its intent is checked and its answer given
        Intent pick = nextStarted();
        // The pick must ask the system picker for images only, the action and MIME type the
        // stubbed answer below stands in for.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A real 200 x 200 PNG is written to the cache folder so the crop screen has a decodable
        // file behind the returned URI.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker's answer to the profile screen as RESULT_OK with the file's URI,
        // which is what makes it open the crop screen.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        PersonalDataAvatarClippingActivity crop = startNext(PersonalDataAvatarClippingActivity.class);
        // the screen draws the picture and its crop frame
        View clip = crop.findViewById(R.id.clip_view);
        // Lays the crop screen out first; without a size the view's width and height are 0 and
        // Bitmap.createBitmap below would throw.
        frame();
        clip.draw(new android.graphics.Canvas(Bitmap.createBitmap(clip.getWidth(), clip.getHeight(), Bitmap.Config.ARGB_8888)));
        // Saving both closes the crop screen and starts the upload, which finishes asynchronously
        // and so is awaited rather than asserted at once.
        tap(root(crop), text(R.string.Save));
        assertTrue(crop.isFinishing());
        assertTrue(await(() -> a.headUrl != null && !a.headUrl.isEmpty()));
        assertFalse(hosts.cloud.calls("/FileApi/fileUpload").isEmpty());
    }

    /** An email bound with the code the cloud sent shows on the profile (a wrong code is refused), then is unbound. */
    @Test
    public void bindEmailWithTheSentCode() throws Exception {
        CloudState.Account a = signIn(hosts, "+919876500055", "Secret12");
        // signed in with the phone number (what the login screens note)
        login.LoginState.setLoginType(1);
        PersonalDataSettingActivity profile = open(PersonalDataSettingActivity.class);
        Finger.tap(profile.findViewById(R.id.email_view));
        BindPhoneEmailActivity bind = startNext(BindPhoneEmailActivity.class);
        // The bind screen must be opened with this action type; a missing extra reads as the
        // default 0 and fails.
        assertEquals(4098, bind.getIntent().getIntExtra("bind_personal_data_action_type", 0));
        LoginEditText email = bind.findViewById(R.id.view_et_text);
        email.setText("p5@example.com");
        tap(root(bind), text(R.string.me_get_OTP));
        solveCaptcha(startNext(GestureVerifyCodeActivity.class));
        assertTrue(await(() -> hosts.cloudState.lastCode("p5@example.com") != null));

        LoginEditText code = bind.findViewById(R.id.view_et_otp);
        // Picks a code that surely differs from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        code.setText("000000".equals(hosts.cloudState.lastCode("p5@example.com")) ? "111111" : "000000");
        bind.findViewById(R.id.tv_confirm).performClick();
        // The wrong code must leave the screen open with the error text, and the account's email
        // unchanged.
        awaitText(root(bind), text(R.string.me_OTP_error));
        code.setText(hosts.cloudState.lastCode("p5@example.com"));
        bind.findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> "p5@example.com".equals(a.email)));
        assertTrue(await(bind::isFinishing));
        awaitText(root(profile), "p5@example.com");

        // unbinding it again takes a code sent to that email
        Finger.tap(profile.findViewById(R.id.email_view));
        // Tapping a bound email first asks for confirmation; only the positive button leads on to
        // the unbind screen.
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        BindPhoneEmailActivity unbind = startNext(BindPhoneEmailActivity.class);
        // The bind code is noted before asking again, so the wait below proves a fresh code was
        // sent rather than the old one reused.
        String sent = hosts.cloudState.lastCode("p5@example.com");
        tap(root(unbind), text(R.string.me_get_OTP));
        solveCaptcha(startNext(GestureVerifyCodeActivity.class));
        assertTrue(await(() -> !hosts.cloudState.lastCode("p5@example.com").equals(sent)));
        ((LoginEditText) unbind.findViewById(R.id.view_et_otp)).setText(hosts.cloudState.lastCode("p5@example.com"));
        unbind.findViewById(R.id.tv_confirm).performClick();
        // Unbinding empties the email; both null and empty count, and the profile row then offers
        // binding again.
        assertTrue(await(() -> a.email == null || a.email.isEmpty()));
        awaitText(root(profile), text(R.string.me_bind));
    }

    /** With the area +86 picked, a number that is no mainland mobile is refused on screen and no code is asked for. */
    @Test
    public void bindPhoneRefusesANonMainlandNumberForChina() throws Exception {
        signIn(hosts, "p5b@example.com", "Secret12");
        PersonalDataSettingActivity profile = open(PersonalDataSettingActivity.class);
        Finger.tap(profile.findViewById(R.id.phone_view));
        BindPhoneEmailActivity bind = startNext(BindPhoneEmailActivity.class);
        LoginEditText phone = bind.findViewById(R.id.view_et_text);
        Finger.tap(phone.findViewById(com.module.common.R.id.mobile_area_tv));
        // Scans every shown dialog and keeps the list of the last country area dialog; the
        // assertion after it fails if none was shown.
        android.view.ViewGroup list = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.module.common.business.country.CountryAreaDialog) {
                list = d.findViewById(com.module.common.R.id.recycler_view);
            }
        }
        assertNotNull(list);
        // The list variable is assigned more than once, so lambdas cannot capture it; this
        // single-assignment copy can be.
        android.view.ViewGroup rows = list;
        // A one-element array lets the lambda below hand the found row out of the wait.
        View[] china = new View[1];
        // Rows may bind after the dialog shows, so the search repeats for up to 10 seconds until a
        // China row appears.
        assertTrue(Hosts.waitFor(() -> (china[0] = countryRow(rows, "China")) != null, 10000));
        Finger.tap(china[0]);
        assertEquals("+86", phone.getAreaText());
        // A ten-digit number starting with 9, which the +86 check must reject.
        phone.setText("9876500123");
        Finger.tap(findText(root(bind), text(R.string.me_get_OTP)));
        awaitText(root(bind), text(R.string.login_enter_valid_phone));
        // No activity may start, in particular not the captcha screen, proving the number was
        // refused before any code request.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The area picker's row showing this country. */
    private static View countryRow(android.view.ViewGroup list, String name) {
        // Only the rows currently attached as children are scanned, so a country scrolled out of
        // the list is not found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView nameView = list.getChildAt(i).findViewById(com.module.common.R.id.country_tv);
            // Rows without a name view are skipped; contentEquals compares the visible text
            // whatever CharSequence type holds it.
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Drags the slide captcha's piece onto its box (as the login tests do). */
    private void solveCaptcha(GestureVerifyCodeActivity verify) {
        View surface = verify.findViewById(com.ralrevio.sdk.jdmpmain.R.id.verify_view);
        // The captcha picture loads asynchronously; the test fails if it is not visible within 10
        // seconds.
        assertTrue("no captcha picture", Hosts.waitFor(() -> surface.getVisibility() == View.VISIBLE, 10000));
        float density = verify.getResources().getDisplayMetrics().density;
        int width = surface.getWidth();
        int height = surface.getHeight();
        int targetX = Math.round(hosts.cloudState.lastCaptchaTarget() * width / 600f);
        // With density 2 this gives round(288 times 2 times 0.5) = 288 pixels.
        int boxX = Math.round(288 * density * 0.5f);
        int boxY = Math.round(height - 150 * density + 150 * density * 0.37f);
        // Each try starts further right by 50 dp, from 20 dp, and stops once the screen finishes
        // or the start passes the view's width.
        for (int downX = (int) (20 * density); downX < width && !verify.isFinishing(); downX += (int) (50 * density)) {
            touch(surface, MotionEvent.ACTION_DOWN, downX, 40 * density);
            touch(surface, MotionEvent.ACTION_MOVE, targetX, height / 2);
            touch(surface, MotionEvent.ACTION_UP, boxX, boxY);
            // Gives each drag up to one second for the captcha to accept it before the next try.
            Hosts.waitFor(verify::isFinishing, 1000);
        }
        assertTrue("captcha not passed", verify.isFinishing());
    }

    /**
     * Dispatches one synthetic touch directly to the view, with down and event times both set to
     * now and no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled back to the pool after the synchronous dispatch, so it must not be
        // used afterwards.
        event.recycle();
    }
}
