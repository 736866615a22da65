/*
 * Base activity for the share screens: a title bar with a back icon, plus one content fragment in
 * content_fl. Subclasses supply the fragment and the title through createFragment and
 * getTitleText.
 */
package com.module.personal.share.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.module.common.base.BaseActivity;
import com.module.personal.R;
import com.module.personal.databinding.ActivityBaseBinding;

import app.util.StatusBarUtils;

import java.util.Locale;

/**
 * 分享页面basic activity
 * 包含一个标题和基础内容fragment
 */
public abstract class ShareBaseActivity extends BaseActivity {
    private ActivityBaseBinding binding;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Builds the title bar, then adds the subclass's fragment to content_fl unless one was restored.
     * getTitleText, and createFragment when no fragment was restored, are called during onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleText.setText(getTitleText());
        binding.titleBackIcon.setOnClickListener(this::onBackClick);
        // 从右到左布局时翻转返回图标
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == ViewCompat.LAYOUT_DIRECTION_RTL) {
            binding.titleBackIcon.setRotation(180f);
        }
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the earlier fragment into content_fl, so
        // adding another here would stack two; in that case createFragment is not called.
        // commitNow completes the add before onCreate returns.
        if (fragmentManager.findFragmentById(R.id.content_fl) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.content_fl, createFragment())
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * 创建相应内容fragment
     * @return 创建的fragment
     */
    protected abstract Fragment createFragment();

    /**
     * 获取标题文字
     * @return 标题文字
     */
    protected abstract String getTitleText();
}
