/*
 * Shows the notification settings as a RecyclerView list, using the shared base settings activity
 * and row items from PersonalNotificationPersonalSettingVM. initView creates the multi-type
 * adapter, registers the two row holders it uses and listens on the "modify_notice_enable" bus
 * key, handing each new value to the view model's updateNotificationItems. A long press on the
 * title shows the push binding state as a toast.
 */
package com.module.personal.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.databinding.ActivityCommonSettingBinding;
import com.module.personal.R;
import com.module.personal.viewholder.base.CommonPersonalDescItemViewHolder;
import com.module.personal.viewholder.base.CommonPersonalIconItemViewHolder;
import com.module.personal.viewmodel.PersonalNotificationPersonalSettingVM;

import app.prefs.PushPreferences;

import app.toast.CustomToast;

import bus.LiveDataBus;

public class PersonalNotificationSettingActivity extends BasePersonalSettingActivity<PersonalNotificationPersonalSettingVM, ActivityCommonSettingBinding> {

    /**
     * Shows the bound push platform and register id joined by an arrow, or the text "false" when
     * no push is bound; returning false leaves the long click unconsumed.
     */
    private boolean showDebugInfo(View v) {
        if (PushPreferences.getInstance().isBindPush()) {
            CustomToast.makeTextFromString(this, PushPreferences.getInstance().getBindPushPlatform() + " -> " + PushPreferences.getInstance().getBindPushRegisterId()).enqueue();
        } else {
            CustomToast.makeTextFromString(this, String.valueOf(false)).enqueue();
        }
        return false;
    }

    private void onBackClicked(View v) {
        onBackPressed();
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
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new DmpMultiItemOneAdapter<>(binding.rvContent, new MetaData(this, this, this));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        binding.titleBar.titleTv.setText(getTitleText());
        binding.titleBar.titleTv.setOnLongClickListener(this::showDebugInfo);
        binding.titleBar.titleBackIv.setOnClickListener(this::onBackClicked);
        // Only view types 3 and 4 have holders on this screen, the description row and the icon
        // row.
        adapter.registerViewHolder(3, CommonPersonalDescItemViewHolder.class, CommonPersonalDescItemViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(4, CommonPersonalIconItemViewHolder.class, CommonPersonalIconItemViewHolder.LAYOUT_ID);

        // Observed with this activity as lifecycle owner; each Boolean is forwarded unchanged to
        // the view model.
        LiveDataBus.get()
                .with("modify_notice_enable", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        viewModel.updateNotificationItems(aBoolean);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "ignore_message" key, which the do-not-disturb screen posts to, rather than
        // the "modify_notice_enable" key observed above.
        LiveDataBus.get().remove("ignore_message");
    }

    @Override
    protected PersonalNotificationPersonalSettingVM createViewModel() {
        // The factory ignores modelClass and always builds PersonalNotificationPersonalSettingVM;
        // ViewModelProvider keeps one instance per activity across configuration changes.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PersonalNotificationPersonalSettingVM();
            }
        };
        return new ViewModelProvider(this, factory).get(PersonalNotificationPersonalSettingVM.class);
    }

    protected String getTitleText() {
        return getString(R.string.me_notification_settings);
    }
}
