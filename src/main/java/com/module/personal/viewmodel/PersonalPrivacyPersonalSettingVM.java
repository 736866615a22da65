/*
 * Builds the privacy list from two per-user flags, stored under the account name plus a suffix.
 * The personalization row depends on data analysis: with analysis off, it is drawn at half
 * opacity, disabled, and its toggle shows off even when its own flag is true.
 */
package com.module.personal.viewmodel;

import com.module.personal.R;

import app.util.AccountManager;
import app.util.PrefsUtils;

/**
 * 隐私设置ViewModel
 * 功能: 处理隐私设置页面的配置功能
 */
public class PersonalPrivacyPersonalSettingVM extends BasePersonalSettingViewModel {
    /**
     * 构造函数, 构建配置项列表
     */
    public PersonalPrivacyPersonalSettingVM() {
        buildItems();
    }

    private void addPrivacyItems() {
        String username = AccountManager.getUserAccount();
        boolean dataAnyEnable = PrefsUtils.getBoolean(username + "_user_privacy_data_analysis_enable", false);
        boolean pitEnable = PrefsUtils.getBoolean(username + "_user_privacy_personalization_enable", false);
        addHeaderItem("personal_privacy_data_analysis")
                .withTitle(getStringValue(R.string.me_data_analysis))
                .withArrowVisible(dataAnyEnable)
                .withShowDivider(false)
                .withLeftText(getStringValue(R.string.me_data_analysis_describe));
        // Example: analysis false with personalization true gives alpha 0.5, enabled false and
        // arrow false; both true gives alpha 1, enabled and arrow true.
        addHeaderItem("personal_privacy_personalization")
                .withTitle(getStringValue(R.string.me_personalization))
                .withLeftText(getStringValue(R.string.me_personalization_describe))
                .withShowDivider(false)
                .withAlpha(dataAnyEnable ? 1f : 0.5f)
                .withEnabled(dataAnyEnable)
                .setArrowVisible(dataAnyEnable && pitEnable);
    }

    protected void buildItems() {
        addPrivacyItems();
        state.setSuccess(items);
        liveState.setValue(state);
    }

    /**
     * Clears items before re-adding, so a reload replaces both rows instead of appending copies.
     */
    public void reload(boolean showLoading) {
        items.clear();
        addPrivacyItems();
        state.setSuccess(items);
        liveState.setValue(state);
    }
}
