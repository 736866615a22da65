/*
 * Builds the third-party services list once: an Alexa row only when AppConfig enables Alexa and a
 * Google Assistant row only when it enables Google Home, each with its logo. With both off, an
 * empty list is still published as a success.
 */
package com.module.personal.viewmodel;

import com.module.common.business.AppConfig;
import com.module.personal.R;

/**
 * 第三方服务ViewModel
 * 功能: 处理第三方服务页面的配置功能
 */
public class ThirdPartyServicesSettingVM extends BasePersonalSettingViewModel {
    /**
     * 构造函数, 构建配置项列表
     */
    public ThirdPartyServicesSettingVM() {
        buildItems();
    }

    private void addThirdPartyItems() {
        if (AppConfig.isAlexaEnabled()) {
            addItem("personal_third_party_alexa").withTitle(getStringValue(R.string.me_alexa)).withIconRes(R.mipmap.me_alexa_logo);
        }

        if (AppConfig.isGoogleHomeEnabled()) {
            addItem("personal_third_party_google").withTitle(getStringValue(R.string.me_google_assistant)).withIconRes(R.mipmap.me_google_logo);
        }
    }

    protected void buildItems() {
        addThirdPartyItems();
        state.setSuccess(items);
        liveState.setValue(state);
    }
}
