/*
 * Binds a settings row that shows a description and a switch, and turns switch changes into stored
 * preferences. onBindItemData keeps the item in mData and sets the switch from the item's
 * isArrowVisible flag. The switch listener reads mData's tag to pick which PrefsUtils keys to
 * write. Notification and privacy tags may also write related keys and post a LiveDataBus event,
 * so other screens can react. The privacy keys are prefixed with the current user account, so each
 * account keeps its own values.
 */
package com.module.personal.viewholder.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.personal.R;
import com.module.personal.databinding.ViewholderPersonalSettingCommonDescBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;

import app.util.AccountManager;
import app.util.PrefsUtils;

import bus.LiveDataBus;

public class CommonPersonalDescItemViewHolder extends DmpItemViewHolder<CommonPersonalSettingItem> {

    public static final int LAYOUT_ID = R.layout.viewholder_personal_setting_common_desc;
    protected ViewholderPersonalSettingCommonDescBinding mBinding;

    /**
     * Set on each bind and read by both listeners, so they always act on the item currently shown
     * rather than the one bound when the listeners were created.
     */
    protected CommonPersonalSettingItem mData;

    public CommonPersonalDescItemViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    @Override
    protected void onCreate(View rootView) {
        mBinding = ViewholderPersonalSettingCommonDescBinding.bind(rootView);
        mBinding.getRoot().setOnClickListener((v) -> {
            // Clicks that arrive before any bind, or on an item with no tag, are ignored.
            if (mData == null || mData.getItemTag() == null) {
                return;
            }

            String itemTag = mData.getItemTag();
            switch (itemTag) {
                case "personal_notification_enable_notification": {

                    break;
                }

                case "personal_notification_alarm_sound": {

                    break;
                }

                default: {
                    break;
                }
            }
        });

        // Only callbacks with isUser false are handled, and only tags listed below write anything;
        // any other tag falls through to the empty default.
        mBinding.switchButton.setOnCheckedChangeListener((switchButton, isChecked, isUser) -> {
            if (!isUser && mData.getItemTag() != null) {
                String itemTag = mData.getItemTag();
                switch (itemTag) {
                    case "personal_notification_enable_notification": {
                        //先置空"disturb_mode_time"的值，后面进入页面需要用这个值，来判断当前是否处于免打扰模式
                        if (!isChecked) {
                            PrefsUtils.putLong("disturb_mode_time", 0L);
                            // Switching notifications off also forces alarm sound off; switching
                            // them on leaves the alarm sound value as it was.
                            PrefsUtils.putBoolean("alarm_sound_enable", false);
                        }

                        PrefsUtils.putBoolean("notification_enable", isChecked);

                        // Posted after the preference write, so an observer reading
                        // "notification_enable" on this event sees the new value.
                        LiveDataBus.get().with("modify_notice_enable", Boolean.class).postValue(isChecked);
                        break;
                    }

                    case "personal_notification_alarm_sound": {
                        PrefsUtils.putBoolean("alarm_sound_enable", isChecked);
                        break;
                    }

                    case "personal_privacy_personalization": {
                        // The key is the account string followed by the suffix, so two accounts on
                        // one device keep separate personalization values.
                        PrefsUtils.putBoolean(AccountManager.getUserAccount() + "_user_privacy_personalization_enable", isChecked);
                        break;
                    }

                    case "personal_privacy_data_analysis": {
                        PrefsUtils.putBoolean(AccountManager.getUserAccount() + "_user_privacy_data_analysis_enable", isChecked);

                        // Switching data analysis off also writes false for personalization under
                        // the same account prefix; switching it on leaves personalization
                        // unchanged.
                        if (!isChecked) {
                            PrefsUtils.putBoolean(AccountManager.getUserAccount() + "_user_privacy_personalization_enable", isChecked);
                        }

                        LiveDataBus.get().with("modify_data_analysis_enable", Boolean.class).postValue(isChecked);
                        break;
                    }

                    default: {

                        break;
                    }
                }
            }

        });
    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onBindItemData(CommonPersonalSettingItem data) {
        mData = data;
        mBinding.setItem(data);
        mBinding.executePendingBindings();
        // The switch state comes from the item's isArrowVisible flag, so whoever builds the item
        // must set that flag from the stored preference.
        mBinding.switchButton.setChecked(data.isArrowVisible());
    }

}
