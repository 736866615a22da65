/*
 * Hosts the forgot-password screen. It inflates a layout holding a title bar and a content
 * container, and wires the back arrow to close the activity. It also sets a light, white status
 * bar. On first creation it places a ForgotPasswordFragment built from the launching intent's
 * extras into the container, so the fragment reads login_type, user_name and the country fields
 * straight from those extras.
 */
package com.module.login.business.forgot;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;

import com.module.common.base.BaseActivity;
import com.module.login.R;
import com.module.login.databinding.ActivityOtpEnterBinding;

import app.util.StatusBarUtils;

import java.util.Locale;

public class ForgotPasswordActivity extends BaseActivity {
    private ActivityOtpEnterBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOtpEnterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.commonTitleBackIv.setOnClickListener(this::onBackClick);
        // In right-to-left locales the back arrow is turned 180 degrees so it points toward the
        // start edge.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.commonTitleBackIv.setRotation(180);
        }

        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_white));

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a duplicate; commitNow attaches it before
        // onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_content_fl, ForgotPasswordFragment.newInstance(getIntent().getExtras()))
                    .commitNowAllowingStateLoss();
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
