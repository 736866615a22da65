/*
 * Builds the notification list from the saved notification_enable flag, and rebuilds it each time
 * updateNotificationItems is called.
 */
package com.module.personal.viewmodel;

import com.module.personal.R;

import app.util.PrefsUtils;

/**
 * 消息通知ViewModel
 * 功能: 处理消息通知页面的配置功能
 */
public class PersonalNotificationPersonalSettingVM extends BasePersonalSettingViewModel {
    /**
     * 构造函数, 构建配置项列表
     */
    public PersonalNotificationPersonalSettingVM() {
        buildItems();
    }

    /**
     * Function: 构建数据项, 配置页面的配置项列表, 并设置到 LiveData 中
     */
    protected void buildItems() {
        // A missing preference counts as disabled.
        boolean notificationEnable = PrefsUtils.getBoolean("notification_enable", false);
        updateNotificationItems(notificationEnable);
        state.setSuccess(items);
        liveState.setValue(state);
    }

    /**
     * 更新通知项
     *
     * @param enabled 是否启用通知
     */
    public void updateNotificationItems(boolean enabled) {
        if (enabled) {
            items.clear();
            addHeaderItem("personal_notification_enable_notification")
                    .withArrowVisible(enabled)
                    .withLeftText(getStringValue(R.string.me_notification_prompt_describe))
                    .withTitle(getStringValue(R.string.me_enable_notifications))
                    .withShowDivider(false);
            addHeaderItem("personal_notification_alarm_sound")
                    .withArrowVisible(PrefsUtils.getBoolean("alarm_sound_enable", false))
                    .withTitle(getStringValue(R.string.me_alarm_sound))
                    .withShowDivider(false);
            addItem("personal_notification_not_disturb")
                    .withTitle(getStringValue(R.string.message_Turn_Do_Not_Disturb));
        } else {
            items.clear();
            addHeaderItem("personal_notification_enable_notification")
                    .withArrowVisible(enabled)
                    .withTitle(getStringValue(R.string.me_enable_notifications)).withShowDivider(false);
        }
        state.setSuccess(items);
        liveState.setValue(state);
    }
}
