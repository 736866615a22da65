/*
 * Shows the verification-code help screen built from ActivityVerifyCodeTipBinding and closes it
 * when the title back icon is tapped. onCreate inflates the binding and sets it as content. It
 * then mirrors the back arrow for right-to-left locales, tints the status and navigation bars, and
 * finally wires the click.
 */
package com.module.login.business.tip;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;

import com.module.common.base.BaseActivity;
import com.module.login.R;
import com.module.login.databinding.ActivityVerifyCodeTipBinding;

import app.util.StatusBarUtils;

import java.util.Locale;

/**
 * 类描述：验证码常见问题
 */
public class VerifyCodeTipActivity extends BaseActivity {

    /**
     * Used as the back icon's click listener; the view argument is ignored and the activity simply
     * finishes.
     */
    private void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityVerifyCodeTipBinding binding = ActivityVerifyCodeTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // In a right-to-left default locale the back arrow is turned 180 degrees so that it points
        // toward the leading edge.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.commonTitleBackIv.setRotation(180);
        }

        //设置状态栏
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c93));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.src_c93));

        binding.commonTitleBackIv.setOnClickListener(this::onCloseClick);
    }
}
