package com.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.module.common.view.LoginEditText;
import com.module.login.business.MainLoginActivity;
import com.module.login.business.otp.OtpEnterActivity;
import com.module.login.business.otp.OtpLoginFragment;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.login.internal.business.security.GestureVerifyCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hosts.Hosts;
import hosts.start.StandInApp;

/**
 * The login jobs from the launcher through the real screens to the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LoginJobsTest {

    private static final String HOME = "com.module.device.list.devicelist.activity.HomeActivity";

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.shared();
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        MainLoginActivity activity = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.login_content_fl) instanceof OtpLoginFragment);
    }

    /** L1: phone, policy tick, slide captcha, the code from the SMS, Home. */
    @Test
    public void phoneOtpLoginLandsOnHome() throws Exception {
        hosts.account("+919876500001", "Secret12");
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        this.<LoginEditText>view(main, R.id.login_edt).setText("9876500001");
        view(main, R.id.protocol_cb).performClick();
        view(main, R.id.ok_button).performClick();

        solveCaptcha(startNext(GestureVerifyCodeActivity.class));
        Activity otp = startNext(OtpEnterActivity.class);
        this.<TextView>view(otp, R.id.input_code_view).setText(hosts.cloudState.lastCode("+919876500001"));
        view(otp, R.id.ok_button).performClick();

        Intent home = nextStarted();
        assertEquals(HOME, home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(otp.isFinishing());
        assertFalse(UserCache.getInstance().getAccessToken().isEmpty());
    }

    // ---- helpers: what the user does on screen

    @SuppressWarnings("unchecked")
    private <V extends View> V view(Activity activity, int id) {
        V v = activity.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** The next screen the app starts (waiting for the cloud's answer), opened as the system would. */
    private <A extends Activity> A startNext(Class<A> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        assertTrue("no screen was opened", Hosts.waitFor(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        return next[0];
    }

    /**
     * Drags the camera of the slide captcha into its box so that the picture's target is met: the
     * drag passes the middle line at the target's place (scaled from the 600 px picture to the
     * view) and is let go inside the box. Where the camera starts is random, so the drag starts at
     * several places until one takes it.
     */
    private void solveCaptcha(GestureVerifyCodeActivity verify) {
        View surface = view(verify, com.ralrevio.sdk.jdmpmain.R.id.verify_view);
        assertTrue("no captcha picture", Hosts.waitFor(() -> surface.getVisibility() == View.VISIBLE, 10000));
        float density = verify.getResources().getDisplayMetrics().density;
        int width = surface.getWidth();
        int height = surface.getHeight();
        int targetX = Math.round(hosts.cloudState.lastCaptchaTarget() * width / 600f);
        int boxX = Math.round(288 * density * 0.5f);
        int boxY = Math.round(height - 150 * density + 150 * density * 0.37f);
        for (int downX = (int) (20 * density); downX < width && !verify.isFinishing(); downX += (int) (50 * density)) {
            touch(surface, MotionEvent.ACTION_DOWN, downX, 40 * density);
            touch(surface, MotionEvent.ACTION_MOVE, targetX, height / 2);
            touch(surface, MotionEvent.ACTION_UP, boxX, boxY);
            Hosts.waitFor(verify::isFinishing, 1000);
        }
        assertTrue("captcha not passed", verify.isFinishing());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
