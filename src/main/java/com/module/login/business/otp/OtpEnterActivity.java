/*
 * Hosts the OTP entry screen with the same setup as the forgot-password host. The back arrow
 * closes the activity and is rotated in right-to-left locales, and the status bar is set to light
 * mode on white. On first creation an OtpEnterFragment receives the intent's extras. The
 * action_type extra decides whether the logo group is shown.
 */
package com.module.login.business.otp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;

import com.module.common.base.BaseActivity;
import com.module.login.R;
import com.module.login.databinding.ActivityOtpEnterBinding;

import app.util.StatusBarUtils;

import java.util.Locale;

public class OtpEnterActivity extends BaseActivity {
    private ActivityOtpEnterBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOtpEnterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.commonTitleBackIv.setOnClickListener(this::onBackClick);
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.commonTitleBackIv.setRotation(180);
        }

        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_white));

        //设置logo
        int actionType = getIntent().getIntExtra("action_type", 0);
        // Only types 2 and 3 show the logo. The forgot-password flow sends 1 and a missing extra
        // reads as 0, so both hide it with GONE, which also frees its layout space.
        if ((actionType == 2 || actionType == 3)) {
            binding.groupLogo.setVisibility(View.VISIBLE);
        } else {
            binding.groupLogo.setVisibility(View.GONE);
        }

        // Skipped on recreation so the restored fragment is not added a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_content_fl, OtpEnterFragment.newInstance(getIntent().getExtras()))
                    .commitNowAllowingStateLoss();
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
