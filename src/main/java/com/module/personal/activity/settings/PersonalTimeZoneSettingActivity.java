/*
 * Lets the user pick and save a time zone from a searchable list. A loading dialog is shown, and
 * the search row and tip stay hidden, until the view model's state reports success and supplies
 * the list; any other state shows its message as a toast. Search text goes to
 * viewModel.filterTimeZones, a selection arriving on the "select_time_zone" bus goes to
 * selectTimeZone, and confirm calls saveSelectedTimeZone. Any value posted on "modify_timezone"
 * closes the screen. The view model's loading flag switches between the search layout and a
 * skeleton placeholder, inflated from a stub on first use, whose leaf views pulse in alpha through
 * animators held in a shared list.
 */
package com.module.personal.activity.settings;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.adapter.DataItem;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.base.BaseDataBindingActivity;
import com.module.common.base.CommonState;
import com.module.common.pojo.PersonalSettingAction;
import com.module.personal.R;
import com.module.personal.databinding.ActivityPersonalTimezoneSettingBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;
import com.module.personal.viewholder.base.CommonPersonalItemBottomBgViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemSectionViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemTopBgViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemViewHolder;
import com.module.personal.viewholder.base.CommonPersonalSimpleCheckItemViewHolder;
import com.module.personal.viewmodel.PersonalTimeZoneSettingVM;

import app.toast.CustomToast;

import app.util.StatusBarUtils;

import bus.LiveDataBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonalTimeZoneSettingActivity extends BaseDataBindingActivity<PersonalTimeZoneSettingVM, ActivityPersonalTimezoneSettingBinding> {

    private DmpMultiItemOneAdapter adapter;
    private int searchLimit = 100;
    /**
     * Null until the skeleton stub is inflated; showContent checks it so it does nothing to the
     * skeleton before the first loading phase.
     */
    private View loadingView;

    /**
     * Holds every blinking animator started by setBlinking until stopping that view cancels and
     * removes it.
     */
    private final List<ObjectAnimator> blinkingAnimators = new ArrayList<>();

    /**
     * Set from the inflated skeleton on the first showLoading; null before that, or if the layout
     * has no root_layout.
     */
    private NestedScrollView rootLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_timezone_setting;
    }

    @Override
    protected void initData() {
        // Both branches of the state observer hide this dialog, so any reported state ends it.
        showLoadingDialog(getString(R.string.loading));

        binding.searchRow.setVisibility(View.GONE);
        binding.tipText.setVisibility(View.GONE);

        viewModel.getState().observe(this, new Observer<CommonState<List<DataItem>>>() {
            @Override
            public void onChanged(CommonState<List<DataItem>> listCommonState) {
                // Any state other than success closes the dialog and shows its message as a
                // toast. The list is left unchanged.
                if (listCommonState.getState() == CommonState.STATE.STATE_SUCCESS) {
                    hideLoadingDialog();

                    binding.searchRow.setVisibility(View.VISIBLE);
                    binding.tipText.setVisibility(View.VISIBLE);

                    // Replaces the adapter's data with the list carried by the successful state.
                    adapter.setData(listCommonState.getData());
                } else {
                    hideLoadingDialog();
                    CustomToast.makeTextFromString(getApplicationContext(), listCommonState.getMessage()).enqueue();
                }
            }
        });

        // The payload string is ignored; any value on this channel ends the activity.
        LiveDataBus.get()
                .with("modify_timezone", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        finish();
                    }
                });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoading();
                } else {
                    showContent();
                }
            }
        });

        binding.searchEdit.setHint(getString(R.string.deviceSetting_enter));
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the field holds text.
                if (editable.length() > 0) {
                    binding.cancelButton.setVisibility(View.VISIBLE);
                } else {
                    binding.cancelButton.setVisibility(View.GONE);
                }
                // The watcher runs on the UI thread, so runOnUiThread runs the filter immediately.
                // Each edit, including clearing to empty, filters on the full current text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.filterTimeZones(editable.toString());
                    }
                });
            }
        });
        // Clearing sets the text to "", which fires the watcher again; that hides the button and
        // filters with an empty query.
        binding.cancelButton.setOnClickListener(this::onClearSearchClick);

        // The keyboard is hidden whenever the search field loses focus.
        binding.searchEdit.setOnFocusChangeListener(this::onSearchFocusChanged);
    }

    private void showContent() {
        // 显示内容
        binding.searchLayout.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            setBlinkingRecursive(rootLayout, false);
        }

    }

    private void showLoadingSkeleton() {
        // A ViewStub can be inflated only once, so this check keeps repeated loading phases from
        // inflating it again.
        if (!binding.stub.isInflated()) {

            // 创建并设置待机动画布局
            ViewStub viewStub = binding.stub.getViewStub();
            viewStub.setLayoutResource(com.module.personal.R.layout.personal_setting_loading_skeleton); // 设置待机动画布局资源
            // Set before inflate so the listener fires for this inflation.
            binding.stub.setOnInflateListener(this::onSkeletonInflated);

            loadingView = viewStub.inflate();

        }
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // Subscribes here, tied to this activity's lifecycle, so selections made in the list's
        // items reach the view model.
        LiveDataBus.get()
                .with("select_time_zone", PersonalSettingAction.class)
                .observe(this, this::onTimeZoneSelected);
    }

    @Override
    protected void initView() {
        initStatusBar(R.color.src_c40, binding.getRoot());
        adapter = new DmpMultiItemOneAdapter<>(binding.contentList, new MetaData(this, this, this));
        binding.contentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.titleBar.titleTv.setText(getTitleText());

        binding.titleBar.titleBackIv.setOnClickListener(this::onBackClick);
        binding.titleBar.titleRightTv.setText(getString(R.string.confirm));
        binding.titleBar.titleRightTv.setVisibility(View.VISIBLE);
        binding.titleBar.titleRightTv.setOnClickListener(this::onConfirmClick);

        adapter.registerViewHolder(2, CommonPersonalItemSectionViewHolder.class, CommonPersonalItemSectionViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(4, CommonPersonalItemViewHolder.class, CommonPersonalItemViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(5, CommonPersonalItemTopBgViewHolder.class, CommonPersonalItemTopBgViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(11, CommonPersonalSimpleCheckItemViewHolder.class, CommonPersonalSimpleCheckItemViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(6, CommonPersonalItemBottomBgViewHolder.class, CommonPersonalItemBottomBgViewHolder.LAYOUT_ID);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected PersonalTimeZoneSettingVM createViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PersonalTimeZoneSettingVM();
            }
        }).get(PersonalTimeZoneSettingVM.class);
    }

    private void onTimeZoneSelected(PersonalSettingAction action) {
        // The action's data must be a CommonPersonalSettingItem, or the cast throws
        // ClassCastException.
        viewModel.selectTimeZone(0, (CommonPersonalSettingItem) action.getData());
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onConfirmClick(View view) {
        viewModel.saveSelectedTimeZone();
    }

    private void onClearSearchClick(View view) {

        binding.searchEdit.setText("");
        binding.cancelButton.setVisibility(View.GONE);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    private void showLoading() {
        // 显示加载状态
        binding.searchLayout.setVisibility(View.GONE);

        // The first loading phase inflates the skeleton and caches its root_layout in the field;
        // later phases reuse that cached view and only make it visible and restart blinking.
        if (!binding.stub.isInflated()) {

            // 显示待机动画
            showLoadingSkeleton();

            NestedScrollView rootLayout = loadingView.findViewById(R.id.root_layout);
            this.rootLayout = rootLayout;
        }

        // If root_layout was not found, the skeleton is neither shown nor animated.
        if (rootLayout != null) {
            loadingView.setVisibility(View.VISIBLE);
            setBlinkingRecursive(rootLayout, true);
        }

    }

    /**
     * Starting creates a new animator each time, taking alpha 0.7 to 0.4 and back to 0.7 every
     * 2000 ms, repeating without end. Two starts on one view leave two animators running until a
     * stop cancels both.
     */
    private void setBlinking(View view, boolean isBlinking) {
        if (isBlinking) {
            ObjectAnimator blinkingAnimation = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 0.4f, 0.7f);
            blinkingAnimation.setRepeatCount(ValueAnimator.INFINITE);
            blinkingAnimation.setDuration(2000); // 闪烁周期
            blinkingAnimation.start();
            blinkingAnimators.add(blinkingAnimation);
        } else {
            // clearAnimation affects only view animations; the ObjectAnimators are stopped by the
            // loop below, which matches them by target.
            view.clearAnimation();
            // Removing through the iterator allows deleting entries while walking the list without
            // a ConcurrentModificationException.
            Iterator<ObjectAnimator> iterator = blinkingAnimators.iterator();
            while (iterator.hasNext()) {
                ObjectAnimator animator = iterator.next();
                if (animator.getTarget() == view) {
                    animator.cancel();
                    iterator.remove();
                }
            }
        }
    }

    private void hideKeyboard() {
        View view = getWindow().getCurrentFocus();
        // Hiding needs a focused view that is attached to a window, because the input method
        // manager works from its window token.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only leaf views are animated; a ViewGroup just passes the call to its children. A root
     * holding one layout with three plain views gets three animators.
     */
    public void setBlinkingRecursive(View view, boolean isBlinking) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setBlinkingRecursive(child, isBlinking);
            }
        } else {
            setBlinking(view, isBlinking);
        }
    }

    protected String getTitleText() {
        return getString(R.string.me_time_zone);
    }

    /**
     * Runs once after the skeleton is inflated; if the status bar is currently in light mode,
     * light mode is applied to it again.
     */
    private void onSkeletonInflated(ViewStub viewStub, View inflatedView) {
        if (StatusBarUtils.isStatusBarLight(PersonalTimeZoneSettingActivity.this)) {
            StatusBarUtils.setLightMode(PersonalTimeZoneSettingActivity.this, true);
        }
    }
}
