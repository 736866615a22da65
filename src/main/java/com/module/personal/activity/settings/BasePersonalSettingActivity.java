/*
 * Base for the settings list screens: it watches the view model's loading flag and its state, and
 * drives the screen from them. While loading, it inflates a skeleton layout from the view stub,
 * once only, and pulses the alpha of every leaf view in it. When loading ends, it hides the
 * skeleton and stops the pulses. A successful state hands its data list to `adapter`, which each
 * subclass must create in `initView`; any other state shows its message in a toast.
 * `createViewModel` returns null here, so every subclass has to override it.
 */
package com.module.personal.activity.settings;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;

import app.toast.CustomToast;
import app.util.StatusBarUtils;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.base.BaseDataBindingActivity;
import com.module.common.base.CommonState;
import com.module.common.databinding.ActivityCommonSettingBinding;
import com.module.personal.R;
import com.module.personal.viewmodel.BasePersonalSettingViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 个人中心模块里，功能表的基类
 *
 * @Package com.module.personal.activity.settings
 */
public class BasePersonalSettingActivity<VM extends BasePersonalSettingViewModel,
        DB extends ActivityCommonSettingBinding>
        extends BaseDataBindingActivity<VM, DB> {


    /**
     * Never assigned in this class: subclasses must create it in `initView` before the first
     * successful state reaches `onStateChanged`.
     */
    protected DmpMultiItemOneAdapter adapter;

    private View skeletonView;

    private NestedScrollView rootLayout;

    /**
     * Holds at most one running animator per target view, because `applyBlinkEffect` drops any
     * existing animator for a view before adding a new one.
     */
    private final List<ObjectAnimator> blinkAnimators = new ArrayList<>();


    /**
     * 设置控件闪烁效果
     */
    private void applyBlinkEffect(View view, boolean shouldEnable) {
        // Cancels and removes any animator already pulsing this view, so showing the skeleton
        // again does not stack animators. Removing through the iterator avoids a
        // ConcurrentModificationException.
        for (Iterator<ObjectAnimator> it = blinkAnimators.iterator(); it.hasNext(); ) {
            ObjectAnimator running = it.next();
            if (running.getTarget() == view) {
                running.cancel();
                it.remove();
            }
        }
        if (shouldEnable) {
            // Fades alpha 0.7 to 0.4 and back to 0.7 every 2000 ms, repeating until it is
            // cancelled by a later call for the same view.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                    "alpha", 0.7f, 0.4f, 0.7f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(2000);
            animator.start();
            blinkAnimators.add(animator);
        } else {
            // The property animator was already cancelled by the loop above; this also clears any
            // view-level Animation.
            view.clearAnimation();
        }
    }


    private void hideLoadingSkeleton() {
        if (skeletonView != null) {
            skeletonView.setVisibility(View.GONE);
            applyBlinkRecursively(rootLayout, false);
        }
    }

    private void inflateSkeletonView() {
        // A ViewStub can only be inflated once, so a later show reuses `skeletonView`.
        if (!binding.viewStub.isInflated()) {
            ViewStub stub = binding.viewStub.getViewStub();
            stub.setLayoutResource(R.layout.personal_setting_loading_skeleton); // 设置布局ID
            // The listener is set before `inflate()` so that it fires for this inflation.
            binding.viewStub.setOnInflateListener(this::onSkeletonInflated);
            skeletonView = stub.inflate();
        }
    }

    private void onSkeletonInflated(ViewStub stub, View inflatedView) {
        if (StatusBarUtils.isSupported(this)) {
            StatusBarUtils.setLightMode(this, true);
        }
    }

    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showLoadingSkeleton();
        } else {
            hideLoadingSkeleton();
        }
    }

    private void onStateChanged(CommonState commonState) {
        if (commonState.getState() == CommonState.STATE.STATE_SUCCESS) {
            adapter.setData((List) commonState.getData());
        } else {
            CustomToast.makeTextFromString(getApplicationContext(), commonState.getMessage()).enqueue();
        }
    }

    private void showLoadingSkeleton() {
        // `rootLayout` is looked up only on first inflation; later shows pulse the same view tree.
        if (!binding.viewStub.isInflated()) {
            inflateSkeletonView();
            rootLayout = skeletonView.findViewById(R.id.root_layout);
        }
        skeletonView.setVisibility(View.VISIBLE);
        if (rootLayout != null) {
            applyBlinkRecursively(rootLayout, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initData() {
        // Both LiveData sources are observed with this activity as lifecycle owner, so callbacks
        // stop when it is destroyed.
        viewModel.loading.observe(this, this::onLoadingChanged);
        viewModel.getState().observe(this, this::onStateChanged);
    }

    @Override
    protected void initView() {
        initStatusBar(R.color.src_c40, binding.getRoot());
    }

    @Override
    protected VM createViewModel() {
        return null;
    }



    /**
     * Only leaf views are animated; a ViewGroup just passes the call to each child. For example, a
     * scroll view holding a layout with a TextView and an ImageView starts two animators.
     */
    public void applyBlinkRecursively(View view, boolean shouldEnable) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                applyBlinkRecursively(child, shouldEnable);
            }
        } else {
            applyBlinkEffect(view, shouldEnable);
        }
    }
}
