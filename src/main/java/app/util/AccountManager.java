package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;

/**
 * The signed-in account: its login name (the prefix of every per-account setting), its profile as
 * last read from the cloud, and the developer switches of the settings screen.
 */
public class AccountManager {

    private static final String KEY_ACCOUNT = "user_account";
    private static final String KEY_ACCOUNT_INFO = "user_account_info";
    private static final String KEY_DEBUG_MODE = "app_debug_mode";
    private static final String KEY_ALEXA_DEV = "alexa_skill_dev_enable";

    /** Stores the name the user signed in with. */
    public static void saveLoginAccount(String account) {
        PrefsUtils.putString(KEY_ACCOUNT, account == null ? "" : account);
    }

    /** The name the user signed in with; per-account settings are keyed by it. */
    public static String getUserAccount() {
        return PrefsUtils.getString(KEY_ACCOUNT, "");
    }

    public static void saveAccountInfo(DMPAccountInfo info) {
        PrefsUtils.putString(KEY_ACCOUNT_INFO, info == null ? "" : new Gson().toJson(info));
    }

    /** The profile last saved (a copy: save it again after changing it), or null before the first one. */
    public static DMPAccountInfo getAccountInfo() {
        String json = PrefsUtils.getString(KEY_ACCOUNT_INFO, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, DMPAccountInfo.class);
    }

    /** Developer mode, switched by tapping the settings title five times. */
    public static boolean isDebugMode() {
        return PrefsUtils.getBoolean(KEY_DEBUG_MODE, false);
    }

    public static void setDebugMode(boolean enable) {
        PrefsUtils.putBoolean(KEY_DEBUG_MODE, enable);
    }

    /** The Alexa skill stage choice is offered in developer mode. */
    public static boolean isAlexaSkillStageEnabled() {
        return isDebugMode();
    }

    /** Whether the Alexa skill is linked in its development stage rather than live. */
    public static boolean isDevEnable() {
        return PrefsUtils.getBoolean(KEY_ALEXA_DEV, false);
    }

    public static void setDevEnable(boolean enable) {
        PrefsUtils.putBoolean(KEY_ALEXA_DEV, enable);
    }
}
