/*
 * Builds the account security list: a region row with the default locale's country, a hidden
 * registered-account row, change-password and delete-account rows, then gesture-unlock rows chosen
 * from saved preferences. The three gesture rows are created once and kept in fields, so
 * refreshGestureItems can add and remove the same instances later. With no saved gesture password
 * only the common row appears; otherwise the switch and modify rows appear.
 */
package com.module.personal.viewmodel;

import android.text.TextUtils;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.module.common.adapter.DataItem;
import com.module.personal.R;
import com.module.personal.pojo.CommonPersonalSettingItem;

import java.util.Locale;

import app.util.AccountManager;
import app.util.PrefsUtils;

/**
 * 账户安全ViewModel
 * 功能: 处理账户安全页面的配置功能
 */
public class PersonalAccountSecurityPersonalSettingVM extends BasePersonalSettingViewModel {
    /**
     * 构造函数, 构建配置项列表
     */
    public PersonalAccountSecurityPersonalSettingVM() {
        buildItems();
    }

    /**
     * Kept so that contains and remove in later refreshes match these exact row objects in items.
     */
    private DataItem gestureUnlockCommon;
    private DataItem gestureUnlockSwitch;
    private DataItem gestureUnlockModify;

    protected void buildItems() {
        String country = Locale.getDefault().getCountry();
        addBlankItem().withTitle(getStringValue(R.string.me_region)).withRightText(country).setShowDivider(false);
        addBlankItem().withTitle(getStringValue(R.string.me_register_account)).withRightText(DMPLoginSDK.getInstance().userStatusIntf().getUserName()).withHidden(true).setShowDivider(false);
        addItem("personal_account_security_change_psw").withTitle(getStringValue(R.string.me_change_login_password));
        addItem("personal_account_security_delete_account").withTitle(getStringValue(R.string.person_Cancellation_account));
        String username = PrefsUtils.getString("user_account", "");
        // 手势密码
        String gestureUnlockPsw = PrefsUtils.getString(username + "_user_gesture_psw", "");
        // This local boolean shares the field's name, which is why the field below is reached
        // through this.
        boolean gestureUnlockSwitch = PrefsUtils.getBoolean(username + "_user_gesture_switch", false);

        gestureUnlockCommon = new DataItem(4, new CommonPersonalSettingItem("personal_account_security_gesture_unlock_common").withTitle(getStringValue(R.string.me_cesture_unlock)).withRightText(getStringValue(R.string.deviceSetting_Not_set)));
        this.gestureUnlockSwitch = new DataItem(3, new CommonPersonalSettingItem("personal_account_security_gesture_unlock_switch").withArrowVisible(gestureUnlockSwitch).withTitle(getStringValue(R.string.me_cesture_unlock)));
        gestureUnlockModify = new DataItem(4, new CommonPersonalSettingItem("personal_account_security_gesture_unlock_modify").withTitle(getStringValue(R.string.me_change_gesture)));
        if (TextUtils.isEmpty(gestureUnlockPsw)) {
            addItemIfAbsent(gestureUnlockCommon);
        } else {
            addItemIfAbsent(this.gestureUnlockSwitch);
            addItemIfAbsent(gestureUnlockModify);
        }
        state.setSuccess(items);
        liveState.setValue(state);
    }

    /**
     * Re-reads the gesture password, here keyed by AccountManager's user account, and swaps rows
     * in place. Rows added back go to the end of items: once a password is first set, the common
     * row is removed and the switch and modify rows are appended after delete account.
     */
    public void refreshGestureItems() {
        String gestureUnlockPsw = PrefsUtils.getString(AccountManager.getUserAccount() + "_user_gesture_psw", "");
        if (TextUtils.isEmpty(gestureUnlockPsw)) {
            addItemIfAbsent(gestureUnlockCommon);
            removeItem(gestureUnlockSwitch);
            removeItem(gestureUnlockModify);
        } else {
            removeItem(gestureUnlockCommon);
            addItemIfAbsent(gestureUnlockSwitch);
            addItemIfAbsent(gestureUnlockModify);
        }
        state.setSuccess(items);
        liveState.setValue(state);
    }
}
