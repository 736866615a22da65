/*
 * Implements the personal-module entry points: it supplies the personal center fragment, clears
 * per-account gesture preferences, returns a nickname and logs out. On first use it creates a
 * random nickname and saves it. init stores the Application context that logOut later navigates
 * with, so init should run before logOut.
 */
package com.module.personal.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.route.Navigation;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.module.common.business.DeviceListManager;
import com.module.common.moduleManager.IPersonalModule;
import com.module.personal.PersonalCenterFragment;

import app.util.AccountManager;
import app.util.PrefsUtils;

import java.util.Random;

public class PersonalModule implements IPersonalModule {
    private Context mContext;

    @Override
    public void initSecondSteps(Application context) {
    }

    @Override
    public void clearGesturePassword() {

        // Both keys are prefixed with the stored account. With no stored account the prefix is
        // empty, and the keys removed are "_user_gesture_switch" and "_user_gesture_psw".
        String account = PrefsUtils.getString("user_account", "");
        //删除手势密码
        PrefsUtils.remove(account + "_user_gesture_switch");
        PrefsUtils.remove(account + "_user_gesture_psw");

    }

    @Override
    public Fragment getPersonalCenterFragment() {
        return new PersonalCenterFragment();
    }

    @Override
    public String getUserName() {

        String Name = PrefsUtils.getString(AccountManager.getUserAccount() + "_nick_name", "");
        // An empty saved nickname is replaced by a six-character random one. It is saved under the
        // account key and, when account info exists, copied into it so both stores agree.
        if (Name.isEmpty()) {
            Name = getCharAndNumber(6);
            PrefsUtils.putString(AccountManager.getUserAccount() + "_nick_name", Name);
            DMPAccountInfo accountInfo = AccountManager.getAccountInfo();
            if (accountInfo != null) {
                accountInfo.setNickName(Name);
                AccountManager.saveAccountInfo(accountInfo);
            }
        }
        return Name;
    }


    @Override
    public void init(Application context, boolean initSdk) {
        mContext = context;
    }

    @Override
    public void logOut() {
        // Removes four preference keys, then logs out through the login SDK, clears the device
        // list and opens the login activity with FLAG_ACTIVITY_CLEAR_TASK.
        PrefsUtils.remove("notification_enable");
        PrefsUtils.remove("alarm_sound_enable");
        PrefsUtils.remove("disturb_mode_time");
        PrefsUtils.remove("disturb_mode_time_selected");

        DMPLoginSDK.getInstance().loginIntf().logout();
        DeviceListManager.getInstance().clearAll();
        Navigation.getPostcard("com.module.login.business.MainLoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(mContext);
    }


    /**
     * Each position picks a letter or a digit at random, but once three of one kind are used the
     * other kind is forced. For length 6, as getUserName uses, the result always has three letters
     * and three digits, e.g. "a4Q9z1".
     */
    public static String getCharAndNumber(int length) {

        Random random = new Random();
        String s = "";
        int char_Count = 0;
        int num_count = 0;
        for (int i = 0; i < length; i++) {

            String s_c_n = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if (char_Count >= 3) {
                s_c_n = "num";
            }
            if (num_count >= 3) {
                s_c_n = "char";
            }
            if ("char".equalsIgnoreCase(s_c_n)) {
                char_Count++;
                int temp = random.nextInt(2);
                // Upper and lower case have equal chance, chosen by adding 0-25 to 'A' or 'a'.
                s += (char) (temp % 2 == 0 ? 'A' + random.nextInt(26) : 'a' + random.nextInt(26));//首先判断字母的大小写
            } else if ("num".equalsIgnoreCase(s_c_n)) {
                num_count++;
                s += String.valueOf(random.nextInt(10));//0-9的数字
            }
        }
        return s;
    }
}
