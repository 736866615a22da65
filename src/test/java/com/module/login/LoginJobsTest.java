/*
 * Runs the app's login screens under Robolectric against the shared Hosts, whose cloudState holds
 * registered accounts, sent SMS codes, captcha targets and sessions. Each test starts a real
 * activity, types into views found by id and taps with Finger. It follows each screen the app
 * opens by taking the next started intent and building that activity from it, which is what
 * startNext and nextStarted do. Results are read from started intents, UserCache's access token,
 * stored preferences and the visitor flag. Cloud answers arrive asynchronously, so most steps wait
 * with Hosts.waitFor.
 */
package com.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.module.common.Finger;
import com.module.common.view.LoginEditText;
import com.module.login.business.MainLoginActivity;
import com.module.login.business.account.AccountLoginActivity;
import com.module.login.business.account.AccountLoginFragment;
import com.module.login.business.db.LoginAccountDB;
import com.module.login.business.forgot.ForgotPasswordActivity;
import com.module.login.business.otp.OtpEnterActivity;
import com.module.login.business.otp.OtpLoginFragment;
import com.module.login.business.register.RegisterFragment;
import com.module.login.module.UserLoginModule;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.ralrevio.sdk.login.internal.business.security.GestureVerifyCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountEntity;
import app.core.GuestModeHelper;
import app.util.PrefsUtils;
import modules.ModuleManager;

import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * The login jobs from the launcher through the real screens to the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// a phone 320 dp wide: the captcha's box is then at the view's left edge (solveCaptcha); 800 dp
// high, so the policy tick is on screen
@Config(application = StandInApp.class, qualifiers = "w320dp-h800dp")
public class LoginJobsTest {

    /**
     * Home lives in another module, so it is compared by class name against started intents.
     */
    private static final String HOME = "com.module.device.list.devicelist.activity.HomeActivity";

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // Each test registers its own phone number, so accounts in the shared cloud state do not
        // clash between tests.
        hosts = Hosts.shared();
    }

    @Test
    public void launcherShowsTheLoginScreen() {
        // With no session, the launcher shows the OTP login fragment first.
        MainLoginActivity activity = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.login_content_fl) instanceof OtpLoginFragment);
    }

    /** Phone, policy tick, slide captcha, the code from the SMS, Home. */
    @Test
    public void phoneOtpLoginLandsOnHome() throws Exception {
        // The password is kept as its MD5, as the cloud state stores it; the number carries +91,
        // while the form gets it without that prefix.
        hosts.cloudState.register("+919876500001", Hosts.md5("Secret12"));
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        this.<LoginEditText>view(main, R.id.login_edt).setText("9876500001");
        tickPolicy(view(main, R.id.protocol_cb));
        Finger.tap(view(main, R.id.ok_button));

        // the first captcha comes with a guide over it: its picture shows, "Got it" takes it off
        GestureVerifyCodeActivity verify = startNext(GestureVerifyCodeActivity.class);
        View screen = verify.getWindow().getDecorView();
        // Waits up to 10 s, since the guide's picture must be loaded and not just its view
        // present.
        assertTrue(Hosts.waitFor(() -> screen.findViewById(com.ralrevio.sdk.jdmpmain.R.id.iv_guide) != null
                && ((ImageView) screen.findViewById(com.ralrevio.sdk.jdmpmain.R.id.iv_guide)).getDrawable() != null, 10000));
        Finger.tap(screen.findViewById(com.ralrevio.sdk.jdmpmain.R.id.tv_got_it));
        // Got it removes the guide from the window rather than hiding it.
        assertNull(screen.findViewById(com.ralrevio.sdk.jdmpmain.R.id.iv_guide));
        solveCaptcha(verify);
        Activity otp = startNext(OtpEnterActivity.class);
        // The code is the one the cloud state last sent to this number, typed straight into the
        // field.
        this.<TextView>view(otp, R.id.input_code_view).setText(hosts.cloudState.lastCode("+919876500001"));
        Finger.tap(view(otp, R.id.ok_button));

        Intent home = nextStarted();
        assertEquals(HOME, home.getComponent().getClassName());
        // The mask keeps only these two flags, so the check passes whatever other flags are set
        // but fails if either is missing; Home then replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(otp.isFinishing());
        assertFalse(UserCache.getInstance().getAccessToken().isEmpty());
    }

    /** A session begun with an SMS code is refreshed when its token expires, not lost. */
    @Test
    public void smsLoginSessionIsRefreshed() throws Exception {
        CloudState.Account account = hosts.cloudState.register("+919876500008", Hosts.md5("Secret12"));
        // A zero lifetime makes the token expire at once; finally restores seven days (604800 s)
        // so later tests get lasting tokens.
        hosts.cloudState.tokenLifetimeSeconds = 0;
        try {
            // The SDK login is called directly with a freshly sent code, skipping the screens.
            DMPLoginSDK.getInstance().loginIntf().loginByMobileSms("+919876500008",
                    hosts.cloudState.sendCode("+919876500008"), (r, info) -> { });
            assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        } finally {
            hosts.cloudState.tokenLifetimeSeconds = 7 * 24 * 3600;
        }
        String expired = UserCache.getInstance().getAccessToken();
        // Moving the looper 4 s passes the 3 s the SDK waits between refreshes, so the next call
        // may refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // An authenticated call meets the expired token and triggers the refresh, and the test
        // waits for a different token.
        DMPLoginSDK.getInstance().userInfoIntf().getAccountInfo((r, info) -> { });
        assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().equals(expired), 10000));
        // The new token must map to a live session of the same user.
        CloudState.Session session = hosts.cloudState.sessionFor(UserCache.getInstance().getAccessToken());
        assertNotNull(session);
        assertEquals(account.userId, session.userId);
    }

    /** A guest who has not ticked the policy is asked first; agreeing logs in as a visitor. */
    @Test
    public void guestLoginAsksForThePolicyThenLandsOnHomeAsVisitor() {
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        // With the policy unticked, guest login shows a tip dialog instead of going on.
        Finger.tap(view(main, R.id.guest_login_tv));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        Finger.tap(tip.findViewById(R.id.agree_action_tv));

        Intent home = nextStarted();
        assertEquals(HOME, home.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(visitorMode());
        // Agreeing in the dialog stores the policy consent, and a guest keeps an empty stored
        // account.
        assertTrue(PrefsUtils.getBoolean("isAgreePolicy", false));
        assertEquals("", PrefsUtils.getString("user_account", null));

        // a feature for accounts asks the guest to log in instead
        boolean[] ran = new boolean[1];
        // The one-slot array records whether the action ran; for a guest it must not, and the
        // guest-mode dialog shows instead.
        GuestModeHelper.requireLoginDefault(main, () -> ran[0] = true);
        assertFalse(ran[0]);
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_title);
        assertEquals(main.getString(R.string.devicelist_guest_mode), title.getText().toString());
    }

    /** A wrong password shows its dialog; the right one lands on Home, no longer as a visitor. */
    @Test
    public void passwordLoginWrongThenRight() throws Exception {
        hosts.cloudState.register("+919876500003", Hosts.md5("Secret12"));
        ((UserLoginModule) ModuleManager.getInstance().getUserLoginModule()).setVisitorMode(true);
        // Visitor mode was switched on just above, so the right login can be seen to clear it.
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        Finger.tap(view(main, R.id.other_login_tv));
        AccountLoginActivity login = startNext(AccountLoginActivity.class);
        Fragment tab = fragment(login, AccountLoginFragment.class);
        this.<LoginEditText>viewIn(tab, R.id.account_edt).setText("9876500003");
        this.<LoginEditText>viewIn(tab, R.id.psw_edt).setText("Wrong999");
        tickPolicy(viewIn(tab, R.id.protocol_cb));
        Finger.tap(viewIn(tab, R.id.ok_button));

        // Waits up to 10 s for the cloud's refusal; the wait also needs the title view so that a
        // loading dialog does not count.
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_title) != null, 10000));
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_title);
        assertEquals(login.getString(R.string.login_wrong_account_password), title.getText().toString());
        assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
        // Dismisses the error dialog before trying again on the same form.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive));

        this.<LoginEditText>viewIn(tab, R.id.psw_edt).setText("Secret12");
        Finger.tap(viewIn(tab, R.id.ok_button));
        Intent home = nextStarted();
        assertEquals(HOME, home.getComponent().getClassName());
        // the launcher's login screen under it goes with the task
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(login.isFinishing());
        assertFalse(visitorMode());
        // The account is stored with its country code, though it was typed without it.
        assertEquals("+919876500003", PrefsUtils.getString("user_account", ""));
    }

    /** The newest remembered account fills the form; past seven the oldest are deleted. */
    @Test
    public void rememberedAccountsFillTheFormAndKeepSeven() throws Exception {
        List<AccountEntity> saved = new ArrayList<>();
        // Nine accounts with updateTime 1 to 9: i = 1 gives number 9876500011 and password
        // Secret1, and i = 9 gives 9876500019 and Secret9.
        for (int i = 1; i <= 9; i++) {
            AccountEntity entity = new AccountEntity("IN", "+91", "98765000" + (10 + i), "Secret" + i);
            entity.updateTime = i;
            saved.add(entity);
        }
        onDatabase(db -> {
            // Clears what earlier tests saved, so only these nine count.
            db.clearAllTables();
            for (AccountEntity entity : saved) {
                db.accountDao().insert(entity);
            }
        });
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        Fragment tab = fragment(login, AccountLoginFragment.class);
        // The form fills with the newest account, updateTime 9: 9876500019 and Secret9.
        assertTrue(Hosts.waitFor(() -> "9876500019".equals(this.<LoginEditText>viewIn(tab, R.id.account_edt).getText()), 10000));
        assertEquals("Secret9", this.<LoginEditText>viewIn(tab, R.id.psw_edt).getText());

        int[] left = new int[1];
        // The count is re-read inside the wait because the trim to seven runs later; the two
        // oldest, 9876500011 and 9876500012, are deleted.
        assertTrue(Hosts.waitFor(() -> {
            onDatabase(db -> left[0] = db.query("select * from account", null).getCount());
            return left[0] == 7;
        }, 10000));

        // the history icon lists them, newest first; picking one fills the form with it
        Finger.tap(this.<LoginEditText>viewIn(tab, R.id.account_edt).findViewById(com.module.common.R.id.history_iv));
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.usual_account_ll);
        assertEquals(7, list.getChildCount());
        // Newest first, so child 0 is 9876500019, child 1 is 9876500018 and child 2 is 9876500017,
        // which fills Secret7.
        Finger.tap(list.getChildAt(2));
        assertEquals("9876500017", this.<LoginEditText>viewIn(tab, R.id.account_edt).getText());
        assertEquals("Secret7", this.<LoginEditText>viewIn(tab, R.id.psw_edt).getText());
    }

    /** Register a phone account, then log in with it from the prefilled login tab. */
    @Test
    public void registerThenLogInWithTheNewAccount() {
        AccountLoginActivity login = openAccountLogin();
        Finger.tap(view(login, R.id.layout_register));
        Fragment tab = fragment(login, RegisterFragment.class);
        assertTrue(tab.isVisible());
        // the tab shown looks picked
        assertNotEquals(this.<TextView>view(login, R.id.login_cb).getCurrentTextColor(),
                this.<TextView>view(login, R.id.register_cb).getCurrentTextColor());
        // by email the country is picked above the field, which shows no area code
        LoginEditText account = viewIn(tab, R.id.login_edt);
        // This action switches the field between phone and email: one tap shows the country picker
        // above and hides the area code, and a second tap returns to phone.
        Finger.tap(account.findViewById(com.module.common.R.id.bottom_right_action_tv));
        assertTrue(viewIn(tab, R.id.country_area_tv).isShown());
        assertFalse(account.findViewById(com.module.common.R.id.mobile_area_tv).isShown());
        Finger.tap(account.findViewById(com.module.common.R.id.bottom_right_action_tv));
        account.setText("9876500004");
        tickPolicy(viewIn(tab, R.id.protocol_cb));
        Finger.tap(viewIn(tab, R.id.ok_button));

        solveCaptcha(startNext(GestureVerifyCodeActivity.class));
        Activity otp = startNext(OtpEnterActivity.class);
        TextView confirmLabel = view(otp, R.id.psw_ensure_edt).findViewById(com.module.common.R.id.label);
        // The code page for registration has a confirm-password field, labelled with this English
        // text.
        assertEquals("Confirm password", confirmLabel.getText().toString());
        enterCodeAndPassword(otp, hosts.cloudState.lastCode("+919876500004"), "Secret44");
        // Success returns to the account login screen with the new number in user_name.
        Intent back = confirmSuccessDialog();
        assertEquals(AccountLoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("9876500004", back.getStringExtra("user_name"));
        assertNotNull(hosts.cloudState.findAccount("+919876500004"));

        // The login screen is rebuilt from that intent as the system would, opening on the login
        // tab with the number filled.
        AccountLoginActivity again = Robolectric.buildActivity(AccountLoginActivity.class, back).setup().get();
        Fragment loginTab = fragment(again, AccountLoginFragment.class);
        assertTrue(loginTab.isVisible());
        assertEquals("9876500004", this.<LoginEditText>viewIn(loginTab, R.id.account_edt).getText());
        this.<LoginEditText>viewIn(loginTab, R.id.psw_edt).setText("Secret44");
        Finger.tap(viewIn(loginTab, R.id.ok_button));
        assertEquals(HOME, nextStarted().getComponent().getClassName());
    }

    /** After the screen is recreated (a rotation) one login form shows, and the Register tab hides it. */
    @Test
    public void recreatedScreenKeepsOneLoginForm() {
        // recreate() tears the activity down and builds it again as a rotation would; the loop
        // then checks that no AccountLoginFragment, restored or new, is still visible once
        // Register is picked.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().recreate().get();
        Finger.tap(view(login, R.id.layout_register));
        assertTrue(fragment(login, RegisterFragment.class).isVisible());
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            assertFalse("a login form still shows", f instanceof AccountLoginFragment && f.isVisible());
        }
    }

    /** An account that exists already is not registered again; the dialog offers to log in. */
    @Test
    public void registeringAnExistingAccountOffersLogin() throws Exception {
        hosts.cloudState.register("+919876500006", Hosts.md5("Secret12"));
        AccountLoginActivity login = openAccountLogin();
        Finger.tap(view(login, R.id.layout_register));
        Fragment tab = fragment(login, RegisterFragment.class);
        this.<LoginEditText>viewIn(tab, R.id.login_edt).setText("9876500006");
        tickPolicy(viewIn(tab, R.id.protocol_cb));
        Finger.tap(viewIn(tab, R.id.ok_button));
        solveCaptcha(startNext(GestureVerifyCodeActivity.class));

        // After the captcha the cloud reports the number as taken, and the dialog's positive
        // button switches back to the login tab with the number filled.
        View logIn = positiveButtonOfShownDialog();
        assertNotNull("no dialog offering to log in", logIn);
        Finger.tap(logIn);
        Fragment loginTab = fragment(login, AccountLoginFragment.class);
        assertTrue(loginTab.isVisible());
        assertEquals("9876500006", this.<LoginEditText>viewIn(loginTab, R.id.account_edt).getText());
    }

    /** Forgot password from the login tab: code, new password, and the cloud has it. */
    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        hosts.cloudState.register("+919876500005", Hosts.md5("OldPass1"));
        AccountLoginActivity login = openAccountLogin();
        Fragment tab = fragment(login, AccountLoginFragment.class);
        LoginEditText password = viewIn(tab, R.id.psw_edt);
        this.<LoginEditText>viewIn(tab, R.id.account_edt).setText("9876500005");
        // The password field's bottom-right action opens Forgot password, carrying the typed
        // account.
        Finger.tap(password.findViewById(com.module.common.R.id.bottom_right_action_tv));

        ForgotPasswordActivity forgot = startNext(ForgotPasswordActivity.class);
        assertEquals("9876500005", this.<LoginEditText>view(forgot, R.id.login_edt).getText());
        assertEquals(forgot.getString(R.string.login_reset_password_describe),
                this.<TextView>view(forgot, R.id.sub_title_tv).getText().toString());
        Finger.tap(view(forgot, R.id.ok_button));
        solveCaptcha(startNext(GestureVerifyCodeActivity.class));
        Activity otp = startNext(OtpEnterActivity.class);
        enterCodeAndPassword(otp, hosts.cloudState.lastCode("+919876500005"), "NewPass2");
        assertEquals(AccountLoginActivity.class.getName(), confirmSuccessDialog().getComponent().getClassName());
        // The cloud now holds the MD5 of the new password.
        assertEquals(Hosts.md5("NewPass2"), hosts.cloudState.findAccount("+919876500005").passwordMd5);
    }

    /**
     * An expired token (300) is refreshed; a token the cloud dropped (306) logs out, and the
     * launcher then shows the login screen again, not as a visitor. With a token the launcher
     * opens Home, asking for the gesture lock (from 7).
     */
    @Test
    public void tokenRefreshForcedLogoutAndTheLauncher() throws Exception {
        hosts.cloudState.register("+919876500007", Hosts.md5("Secret12"));
        // Zero lifetime again, so the first token is born expired.
        hosts.cloudState.tokenLifetimeSeconds = 0;
        boolean[] invalid = new boolean[1];
        try {
            DMPLoginSDK.getInstance().loginIntf().login("+919876500007", "Secret12", (r, info) -> { });
            assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        } finally {
            hosts.cloudState.tokenLifetimeSeconds = 7 * 24 * 3600;
        }
        String expired = UserCache.getInstance().getAccessToken();
        // what Home does when it opens
        DMPLoginSDK.setTokenListener(() -> invalid[0] = true);
        try {
            // With a token stored, the launcher skips its form, opens Home with from set to 7 and
            // finishes itself.
            ActivityController<MainLoginActivity> launcher = Robolectric.buildActivity(MainLoginActivity.class).setup();
            Intent home = nextStarted();
            assertEquals(HOME, home.getComponent().getClassName());
            assertEquals(7, home.getIntExtra("from", -1));
            assertTrue(launcher.get().isFinishing());

            // the phone has been up longer than the handler's 3 s between refreshes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // The expired token (300) is refreshed, and the listener must stay silent.
            DMPLoginSDK.getInstance().userInfoIntf().getAccountInfo((r, info) -> { });
            assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().equals(expired), 10000));
            assertFalse(UserCache.getInstance().getAccessToken().isEmpty());
            assertFalse(invalid[0]);

            // Dropping every session of the user makes the next call fail with 306; visitor mode
            // is set next so the launcher afterwards can be seen to clear it.
            hosts.cloudState.logoutAll(hosts.cloudState.findAccount("+919876500007").userId);
            ((UserLoginModule) ModuleManager.getInstance().getUserLoginModule()).setVisitorMode(true);
            // This call meets the dropped session, so the listener fires and the token is emptied.
            DMPLoginSDK.getInstance().userInfoIntf().getAccountInfo((r, info) -> { });
            assertTrue(Hosts.waitFor(() -> invalid[0], 10000));
            assertTrue(UserCache.getInstance().getAccessToken().isEmpty());
        } finally {
            DMPLoginSDK.setTokenListener(null);
        }
        // After the forced logout, the launcher stays open, shows the OTP login again and is not
        // in visitor mode.
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.login_content_fl) instanceof OtpLoginFragment);
        assertFalse(visitorMode());
    }

    // ---- helpers: what the user does on screen

    /** Ticks the policy box at its place; its look turns ticked. */
    private static void tickPolicy(View box) {
        // getCurrent gives the drawable picked for the box's current state; after the tap it must
        // be a different object, the ticked look.
        Drawable unticked = box.getBackground().getCurrent();
        Finger.tap(box);
        assertTrue(((CheckBox) box).isChecked());
        assertNotSame(unticked, box.getBackground().getCurrent());
    }

    private AccountLoginActivity openAccountLogin() {
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        Finger.tap(view(main, R.id.other_login_tv));
        return startNext(AccountLoginActivity.class);
    }

    private void enterCodeAndPassword(Activity otp, String code, String password) {
        this.<TextView>view(otp, R.id.input_code_view).setText(code);
        this.<LoginEditText>view(otp, R.id.psw_edt).setText(password);
        this.<LoginEditText>view(otp, R.id.psw_ensure_edt).setText(password);
        Finger.tap(view(otp, R.id.ok_button));
    }

    /** Taps the success dialog's button; returns the login screen it opens. */
    private Intent confirmSuccessDialog() {
        View ok = positiveButtonOfShownDialog();
        assertNotNull("no success dialog", ok);
        Finger.tap(ok);
        return nextStarted();
    }

    /**
     * The positive button of the newest dialog on screen that has one, waited for: a loading
     * dialog may be shown or dismissed after the one the test expects.
     */
    private static View positiveButtonOfShownDialog() {
        // Scans shown dialogs from newest to oldest and keeps the first showing one that has a
        // tv_positive; it returns null if none appears within 10 s, so callers assert non-null.
        View[] button = new View[1];
        Hosts.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog dialog = shown.get(i);
                if (dialog.isShowing() && dialog.findViewById(com.module.common.R.id.tv_positive) != null) {
                    button[0] = dialog.findViewById(com.module.common.R.id.tv_positive);
                    return true;
                }
            }
            return false;
        }, 10000);
        return button[0];
    }

    private static boolean visitorMode() {
        return ModuleManager.getInstance().getUserLoginModule().isVisitorMode();
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments, or throws an
     * AssertionError naming the type.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The view's type is inferred from the caller, and a mismatch fails with ClassCastException
     * where the result is used.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V viewIn(Fragment fragment, int id) {
        V v = fragment.requireView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    /**
     * Work given the login database, which onDatabase runs off the main thread.
     */
    private interface DbWork {
        void run(LoginAccountDB db);
    }

    /** Room refuses the main thread. */
    private static void onDatabase(DbWork work) {
        // Uses a fresh thread per call and joins it at once, so the work finishes before
        // onDatabase returns; an interrupt fails the test.
        Thread t = new Thread(() -> work.run(LoginAccountDB.getInstance(RuntimeEnvironment.getApplication())));
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(Activity activity, int id) {
        V v = activity.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** The next screen the app starts (waiting for the cloud's answer), opened as the system would. */
    private <A extends Activity> A startNext(Class<A> type) {
        // Checks the screen's class, then builds the screen from the same intent so its extras
        // arrive.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes intents off the application's queue in order, so each is
        // read once; waits up to 10 s.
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
        // Waits for the picture to show, so the view has its laid-out size.
        assertTrue("no captcha picture", Hosts.waitFor(() -> surface.getVisibility() == View.VISIBLE, 10000));
        float density = verify.getResources().getDisplayMetrics().density;
        int width = surface.getWidth();
        int height = surface.getHeight();
        // The target is in the 600 px picture's coordinates and is scaled to the view: target 300
        // on a view 640 px wide gives 320.
        int targetX = Math.round(hosts.cloudState.lastCaptchaTarget() * width / 600f);
        // Release point in pixels; at density 2, boxX is round(288 * 2 * 0.5) = 288.
        int boxX = Math.round(288 * density * 0.5f);
        int boxY = Math.round(height - 150 * density + 150 * density * 0.37f);
        // Press points start at 20 dp and step by 50 dp (40 and 100 px at density 2) until the
        // screen finishes or the width runs out, and each try waits 1 s for the verdict.
        for (int downX = (int) (20 * density); downX < width && !verify.isFinishing(); downX += (int) (50 * density)) {
            touch(surface, MotionEvent.ACTION_DOWN, downX, 40 * density);
            // The move crosses the middle line at the target's x.
            touch(surface, MotionEvent.ACTION_MOVE, targetX, height / 2);
            touch(surface, MotionEvent.ACTION_UP, boxX, boxY);
            Hosts.waitFor(verify::isFinishing, 1000);
        }
        assertTrue("captcha not passed", verify.isFinishing());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, x and y are view coordinates, and 0 is the meta
        // state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to the pool once it has been dispatched.
        event.recycle();
    }
}
