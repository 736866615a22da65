/*
 * Both fragments live in login_content_fl the whole time, and a tab switch is a single show/hide
 * transaction followed by updateTabs. The two check boxes mirror which one is visible. Account
 * extras are only stored on arrival and applied in onStart, after the fragments' views exist.
 * There the login tab is brought forward and AccountLoginFragment.setAccountInfo is called. The
 * fragment fields must be set in onCreate before any tab, start or loginWithParams call uses them.
 */
package com.module.login.business.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;

import com.module.common.base.BaseActivity;
import com.module.login.R;
import com.module.login.business.register.RegisterFragment;
import com.module.login.databinding.ActivityAccountLoginBinding;

import app.util.StatusBarUtils;

import java.util.Locale;

/**
 * Account login and registration as two tabs over one container: AccountLoginFragment and
 * RegisterFragment are both added and shown or hidden. Extras login_type, user_name, country_code
 * and area_code (from onCreate or onNewIntent) open the login tab prefilled with that account.
 */
public class AccountLoginActivity extends BaseActivity {
    private ActivityAccountLoginBinding binding;
    private AccountLoginFragment accountLoginFragment;
    private RegisterFragment registerFragment;
    /** Extras waiting for the fragments' views, which exist from onStart on. */
    private Intent pendingAccountIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.commonTitleBackIv.setOnClickListener(v -> finish());
        // In a right-to-left locale the back arrow is turned 180 degrees so it points toward the
        // reading direction's start.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.commonTitleBackIv.setRotation(180);
        }
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_white));

        if (savedInstanceState == null) {
            accountLoginFragment = AccountLoginFragment.newInstance();
            registerFragment = RegisterFragment.newInstance();
            // Committed now rather than queued, so both fragments exist and have their hidden
            // state when updateTabs reads isHidden below.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_content_fl, accountLoginFragment)
                    .add(R.id.login_content_fl, registerFragment)
                    .hide(registerFragment)
                    .commitNowAllowingStateLoss();
        } else {
            // After recreation the fragment manager has already restored both fragments, so they
            // are found by type; adding new ones would stack duplicates in the container.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof AccountLoginFragment) {
                    accountLoginFragment = (AccountLoginFragment) f;
                } else if (f instanceof RegisterFragment) {
                    registerFragment = (RegisterFragment) f;
                }
            }
        }
        binding.layoutLogin.setOnClickListener(v -> showAccountLogin());
        binding.loginCb.setOnClickListener(v -> showAccountLogin());
        binding.layoutRegister.setOnClickListener(v -> showRegister());
        binding.registerCb.setOnClickListener(v -> showRegister());
        // Tabs follow the restored state: if the register tab was showing when the activity was
        // recreated, the login fragment is hidden and the register box is checked.
        updateTabs(!accountLoginFragment.isHidden());
        // Also stored after recreation, so an intent carrying user_name prefills the login tab
        // again on the next onStart.
        pendingAccountIntent = getIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest intent rather than the one the activity
        // was started with.
        setIntent(intent);
        pendingAccountIntent = intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = pendingAccountIntent;
        // Read and cleared, so each arrival is applied once; later onStart calls, such as a return
        // from the background, leave the fields alone.
        pendingAccountIntent = null;
        // Only user_name triggers the prefill; login_type falls back to 1 when absent, and the two
        // codes may be null.
        if (intent != null && intent.hasExtra("user_name")) {
            showAccountLogin();
            loginWithParams(intent.getIntExtra("login_type", 1), intent.getStringExtra("user_name"),
                    intent.getStringExtra("country_code"), intent.getStringExtra("area_code"));
        }
    }

    /**
     * Public so other screens can switch back to the login tab; allowing state loss lets it run
     * even after the state was saved.
     */
    public void showAccountLogin() {
        getSupportFragmentManager().beginTransaction()
                .show(accountLoginFragment)
                .hide(registerFragment)
                .commitNowAllowingStateLoss();
        updateTabs(true);
    }

    private void showRegister() {
        getSupportFragmentManager().beginTransaction()
                .show(registerFragment)
                .hide(accountLoginFragment)
                .commitNowAllowingStateLoss();
        updateTabs(false);
    }

    private void updateTabs(boolean login) {
        binding.loginCb.setChecked(login);
        binding.registerCb.setChecked(!login);
    }

    /**
     * Fills the login tab with an account, e.g. one that was just registered.
     */
    public void loginWithParams(int mode, String user, String countryCode, String areaCode) {
        // Requires onCreate to have run, since accountLoginFragment is null until then.
        accountLoginFragment.setAccountInfo(mode, user, countryCode, areaCode);
    }
}
