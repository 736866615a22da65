/*
 * Builds the About list once in the constructor, a user agreement row and a privacy policy row,
 * and publishes it as a success straight away.
 */
package com.module.personal.viewmodel;

import com.module.personal.R;

/**
 * 配置设置ViewModel
 * 功能: 处理关于页面的配置功能
 */
public class PersonalAboutPersonalSettingVM extends BasePersonalSettingViewModel {
    /**
     * 构造函数, 构建配置项列表 <p/>
     * {@link #buildItems()}
     */
    public PersonalAboutPersonalSettingVM() {
        buildItems();
    }

    private void addLinkItems() {
        addItem("personal_about_user_agreement").withTitle(getStringValue(R.string.user_agreement));
        addItem("personal_about_privacy_policy").withTitle(getStringValue(R.string.privacy_policy));
    }

    protected void buildItems() {
        addLinkItems();
        state.setSuccess(items);
        // LiveData.setValue must run on the main thread, so this view model has to be constructed
        // there.
        liveState.setValue(state);
    }
}
