/*
 * Builds the main settings menu. refreshItems clears the list and re-adds seven fixed rows. It
 * then adds an environment row only on non-release builds and an Alexa skill row only when
 * AccountManager reports the skill stage enabled, and publishes the list. The constructor runs it
 * once, and it can be called again to pick up changed flags.
 */
package com.module.personal.viewmodel;


import com.module.personal.R;

import modules.ModuleManager;


import app.util.AccountManager;
import app.json.PackageInfoUtil;

/**
 * 个人信息配置ViewModel
 * 功能: 处理个人信息配置功能
 */
public class PersonalSettingsVM extends BasePersonalSettingViewModel {
    /**
     * 构造函数, 构建配置项列表
     */
    public PersonalSettingsVM() {
        buildItems();
    }

    protected void buildItems() {
        refreshItems();
    }

    /**
     * Function: 刷新配置项列表
     */
    public void refreshItems(){
        // Clearing first keeps repeated refreshes from stacking rows.
        items.clear();
        addItem("personal_settings_account_and_security").withTitle(getStringValue(R.string.me_account_security));
        addItem("personal_settings_notification").withTitle(getStringValue(R.string.me_APP_notification));
        addItem("personal_settings_privacy_settings").withTitle(getStringValue(R.string.me_privacy_settings));
        addItem("personal_settings_about").withTitle(getStringValue(R.string.me_about));
        addItem("personal_settings_upload_log").withTitle(getStringValue(R.string.me_upload_log));
        addItem("personal_settings_network_diagnostics").withTitle(getStringValue(R.string.me_network_diagnostics));
        addItem("personal_settings_clear_cache").withTitle(getStringValue(R.string.me_clear_cache));
        if (!PackageInfoUtil.isReleaseBuild(getAppContext())) {
            addItem("personal_setting_environment_setting").withTitle("Environment Setting");
        }
        if (AccountManager.isAlexaSkillStageEnabled()) {
            // Right text is Development when AccountManager.isDevEnable is true and Live
            // otherwise.
            addItem("personal_setting_alexa_skill_stage").withTitle("Alexa Skill Mode").withRightText(AccountManager.isDevEnable() ? "Development" : "Live");
        }
        state.setSuccess(items);
        liveState.setValue(state);
    }

    public void logout(){
        // logOut opens the login page itself (跳转至登录页)
        ModuleManager.getInstance().getPersonalModule().logOut();
    }
}
