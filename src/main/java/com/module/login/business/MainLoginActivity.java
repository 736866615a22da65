package com.module.login.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.module.common.base.BaseActivity;
import com.module.common.moduleManager.IUserLoginModule;
import com.module.login.R;
import com.module.login.business.otp.OtpLoginFragment;
import com.module.login.databinding.ActivityMainLoginBinding;
import com.module.login.module.UserLoginModule;
import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;

import app.route.Navigation;
import app.util.StatusBarUtils;
import modules.ModuleManager;

/**
 * The launcher, and where logging out and a lost token lead. With a stored token it opens Home
 * (from 7: the gesture lock is asked for when set) and closes; otherwise it is the login screen,
 * hosting OtpLoginFragment.
 */
public class MainLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(UserCache.getInstance().getAccessToken())) {
            // a notification tapped in the tray while the app was in the background: the push SDK
            // reads its message from the extras
            DMPPushSDK.getInstance().handleMessageIntent(getIntent());
            Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity")
                    .withInt("from", 7)
                    .navigate(this);
            finish();
            return;
        }
        // Nobody is logged in here, a guest neither.
        IUserLoginModule loginModule = ModuleManager.getInstance().getUserLoginModule();
        if (loginModule instanceof UserLoginModule) {
            ((UserLoginModule) loginModule).setVisitorMode(false);
        }

        ActivityMainLoginBinding binding = ActivityMainLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_white));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_content_fl, OtpLoginFragment.newInstance())
                    .commitNowAllowingStateLoss();
        }
    }
}
