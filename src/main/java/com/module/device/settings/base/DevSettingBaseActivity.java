/*
 * Shows a device setting list in a RecyclerView and lays a blinking skeleton placeholder over it
 * while the ViewModel reports loading. initView builds the adapter, then initObservers hands the
 * launch intent to the ViewModel and subscribes to its LiveData. The enabled flag shows or hides
 * the skeleton, info messages open the loading dialog and empty data closes it, error and title
 * messages become toasts, list data goes to the adapter and the complete flag redraws the list.
 * The skeleton comes from a ViewStub inflated once, and each leaf view in it runs its own looping
 * alpha animator, tracked so hiding can cancel it.
 */
package com.module.device.settings.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.MetaData;
import com.module.device.settings.R;
import com.module.device.settings.adapter.BaseDevSettingAdapter;
import com.module.device.settings.databinding.DevSettingActivityBaseBinding;
import com.module.device.settings.viewmodel.BaseDevSettingCommonListVM;

import app.toast.CustomToast;

import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DevSettingBaseActivity<VM extends BaseDevSettingCommonListVM> extends DevSettingCommonActivity<VM, DevSettingActivityBaseBinding> {
    /**
     * Created in initView; the two adapter helpers do nothing while it is still null.
     */
    protected BaseDevSettingAdapter adapter;
    /**
     * Set to this activity in initView and used as the context for the toasts raised by the
     * observers.
     */
    protected Context context;

    /**
     * The view with id root_layout inside the inflated skeleton; its leaf descendants are the
     * views that blink.
     */
    private NestedScrollView rootLayout;
    /**
     * Null until the stub is inflated, so hideSkeleton does nothing before the first showSkeleton.
     */
    private View skeletonView; // 骨架图view对象
    /**
     * One animator per animated leaf view; entries are removed per view when that view's animation
     * is stopped.
     */
    private final List<ObjectAnimator> blinkAnimators = new ArrayList<>();

    private void updateAdapterData(List list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    /**
     * The emitted value is ignored: any emission, true or false, makes the whole list rebind.
     */
    private void notifyAdapterChanged(Boolean b) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Alpha pulses 0.7 to 0.4 and back to 0.7 over 2000 ms and repeats
     * without end.
     */
    private void setBlinkAnimation(View view, boolean start) {
        if (start) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 0.4f, 0.7f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(2000L);
            animator.start();
            // Kept so the stop branch can find this animator by its target and cancel it later.
            blinkAnimators.add(animator);
        } else {
            // clearAnimation only removes a legacy view Animation, so property animators on this
            // view are cancelled separately below.
            view.clearAnimation();
            // Removes through the iterator to avoid a ConcurrentModificationException; every
            // animator targeting this view is cancelled, so a view that was started twice loses
            // both.
            for (Iterator<ObjectAnimator> it = blinkAnimators.iterator(); it.hasNext(); ) {
                ObjectAnimator animator = it.next();
                if (animator.getTarget() == view) {
                    animator.cancel();
                    it.remove();
                }
            }
        }
    }

    private void hideSkeleton() {
        if (skeletonView != null) {
            skeletonView.setVisibility(View.GONE);
            // Stops every blinking leaf under rootLayout once the skeleton is hidden.
            setAnimationRecursive(rootLayout, false);
        }
    }

    private void inflateSkeleton() {
        // A ViewStub can be inflated only once, hence the check.
        if (!contentBinding.viewStubProxy.isInflated()) {
            ViewStub viewStub = contentBinding.viewStubProxy.getViewStub();
            // The layout and the listener must be set before inflate, otherwise the stub inflates
            // its XML layout and the listener never fires.
            viewStub.setLayoutResource(R.layout.dev_setting_loading_skeleton);
            contentBinding.viewStubProxy.setOnInflateListener(this::onSkeletonInflated);
            skeletonView = viewStub.inflate();
        }
    }

    private void onSkeletonInflated(ViewStub stub, View inflated) {
        // Runs once, when the skeleton is inflated, and switches the status bar to light mode
        // where supported.
        if (StatusBarUtils.isSupported(this)) {
            StatusBarUtils.setLightMode(this, true);
        }
    }

    public void setAnimationRecursive(View view, boolean start) {
        // Only leaves get animators; a ViewGroup just passes the call on to each child. For a root
        // holding one row with an icon and two texts, three animators start. An empty ViewGroup
        // starts none.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setAnimationRecursive(vg.getChildAt(i), start);
            }
        } else {
            setBlinkAnimation(view, start);
        }
    }

    protected void showSkeleton() {
        // First call only: inflate the stub and look up root_layout; later calls reuse both.
        if (!contentBinding.viewStubProxy.isInflated()) {
            inflateSkeleton();
            rootLayout = skeletonView.findViewById(R.id.root_layout);
        }
        // If root_layout is missing from the skeleton layout, nothing is made visible or animated.
        if (rootLayout != null) {
            skeletonView.setVisibility(View.VISIBLE);
            // Calling this while the skeleton is already shown adds a second animator to each
            // leaf; hiding cancels both.
            setAnimationRecursive(rootLayout, true);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_base;
    }


    @Override
    protected void parseExtras(Bundle bundle) {

    }

    @Override
    protected void initObservers() {
        // The ViewModel receives the launch intent before any observer is attached.
        viewModel.loadIntent(getIntent());
        viewModel.getEnabledFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // true shows the skeleton; false hides it and stops its animations.
                if (show) {
                    showSkeleton();
                } else {
                    hideSkeleton();
                }
            }
        });
        viewModel.getInfoMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showLoadingDialog(s);
            }
        });
        viewModel.getEmptyData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                hideLoadingDialog();
            }
        });
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                CustomToast.makeTextFromString(context, s).enqueue();
            }
        });
        viewModel.getTitleData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                CustomToast.makeTextWithFlag(context, s, true).enqueue();
            }
        });
        // Each list emission is passed to setData; separately, each complete-flag emission calls
        // notifyDataSetChanged.
        viewModel.getListData().observe(this, this::updateAdapterData);
        viewModel.getCompleteFlag().observe(this, this::notifyAdapterChanged);
    }

    @Override
    protected void initView() {
        this.context = this;
        // The adapter receives the RecyclerView, a MetaData built from this activity, and the
        // ViewModel.
        adapter = new BaseDevSettingAdapter(contentBinding.contentList, new MetaData(this, this, this),viewModel);
        contentBinding.contentList.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.contentList.setAdapter(adapter);
    }

}
