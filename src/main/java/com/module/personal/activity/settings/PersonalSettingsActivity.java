/*
 * Shows the app settings list in a vertical RecyclerView, using four registered item view types
 * and a logout footer added below the rows. Tapping the title five times quickly toggles the
 * account debug mode and asks the view model to rebuild the items. The footer logs out at once in
 * visitor mode; otherwise it asks first through a confirmation dialog that is built once and
 * reused. initData uses the adapter that initView creates, so the adapter must exist before
 * initData runs.
 */
package com.module.personal.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.databinding.ActivityCommonSettingBinding;
import com.module.common.dialog.ConfirmDialog;
import com.module.personal.R;
import com.module.personal.databinding.CommonPersonalSettingFootItemBinding;
import com.module.personal.viewholder.PersonalSettingsItemViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemBottomBgViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemSectionViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemTopBgViewHolder;
import com.module.personal.viewmodel.PersonalSettingsVM;

import app.util.AccountManager;

import modules.ModuleManager;

public class PersonalSettingsActivity extends BasePersonalSettingActivity<PersonalSettingsVM, ActivityCommonSettingBinding> {

    private CommonPersonalSettingFootItemBinding footBinding;

    private ConfirmDialog.MaterialTipDialogBuilder exitDialog;

    /**
     * Tap state for the title gesture, kept between clicks; lastTapTime marks the first tap of the
     * current run, not the most recent tap.
     */
    private int tapCount = 0;
    private long lastTapTime = 0;
    /**
     * Time in milliseconds, counted from the first tap of a run, within which all five taps must
     * land.
     */
    private static final long TAP_TIMEOUT = 2400;

    /**
     * Taps at 0, 500, 1000, 1500 and 2000 ms toggle the mode on the fifth tap, because 2000 - 0 is
     * not over 2400. Taps ending at 2500 instead start a new run with tapCount 1 and lastTapTime
     * 2500.
     */
    private void handleSecretTap() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTapTime > TAP_TIMEOUT) {
            tapCount = 1;
            lastTapTime = currentTime;
        } else {
            tapCount++;
            if (tapCount >= 5) {
                // Zeroing the start time makes the next tap open a fresh run, since the gap from 0
                // is always over the timeout; tapCount is then overwritten with 1.
                lastTapTime = 0;

                // 切换状态
                boolean newState = !AccountManager.isDebugMode();
                AccountManager.setDebugMode(newState);

                viewModel.refreshItems();
            }
        }
    }

    private void onFootClick(View view) {
        if (ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            viewModel.logout();
        } else {
            showExitDialog();
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onTitleClick(View view) {
        handleSecretTap();
    }

    private void onExitConfirmed(View view) {
        viewModel.logout();
    }

    private void showExitDialog() {
        // The builder and its positive listener are set up only on the first call; later calls
        // show the same builder again.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog.MaterialTipDialogBuilder(this);
            exitDialog.setMessage(getString(R.string.me_exit_alarm_message))
                    .setNegativeText(getString(R.string.cancel))
                    .setPositiveText(getString(R.string.userInfo_logout))
                    .setIconRes(R.mipmap.me_ic_circle_remind)
                    .create();

            exitDialog.setPositiveListener(this::onExitConfirmed);
        }

        exitDialog.createAndShow();
    }

    protected String getTitleText() {
        return getString(R.string.me_app_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        // Guard so a repeated initData does not add a second footer to the adapter.
        if (footBinding == null) {
            footBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.common_personal_setting_foot_item, null, false);
            footBinding.setText(getString(R.string.userInfo_logout));
            footBinding.textView.setOnClickListener(this::onFootClick);
            adapter.addFooterView(footBinding.getRoot());
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        super.initView();

        adapter = new DmpMultiItemOneAdapter<>(binding.rvContent, new MetaData(this, this, this));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.titleBar.titleTv.setText(getTitleText());

        binding.titleBar.titleBackIv.setOnClickListener(this::onBackClick);
        binding.titleBar.titleTv.setOnClickListener(this::onTitleClick);

        // Each integer key ties an item type to a view holder class and its layout; types 2, 4, 5
        // and 6 are the ones this screen can render.
        adapter.registerViewHolder(2, CommonPersonalItemSectionViewHolder.class, CommonPersonalItemSectionViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(4, PersonalSettingsItemViewHolder.class, PersonalSettingsItemViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(5, CommonPersonalItemTopBgViewHolder.class, CommonPersonalItemTopBgViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(6, CommonPersonalItemBottomBgViewHolder.class, CommonPersonalItemBottomBgViewHolder.LAYOUT_ID);

    }

    @Override
    protected PersonalSettingsVM createViewModel() {
        // The factory ignores modelClass and always builds PersonalSettingsVM; the provider
        // returns the instance already stored for this activity if there is one.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PersonalSettingsVM();
            }
        }).get(PersonalSettingsVM.class);
    }

}
