/*
 * Hosts the home screen. It puts a HomeFragment into the content container, then in initData
 * starts several checks: a gesture-lock redirect, access-token validity, the latest app version,
 * account info for non-visitors, and a pending notification. The SDK calls come back through
 * callbacks that show dialogs, save per-account preferences or post LiveDataBus events for other
 * screens. initData reads fromGestureUnlock and hasContentExtra, which initView and readArguments
 * set. A second back press within two seconds sends the task to the background.
 */
package com.module.device.list.devicelist.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.Navigation;

import com.ralrevio.sdk.appapi.api.DMPAppManager;
import com.ralrevio.sdk.appapi.api.model.DMPUpgradeInfo;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPTokenVaildInfo;
import com.module.common.base.BaseViewBindingActivity;
import com.module.common.base.BaseViewModel;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.moduleManager.INotificationModule;
import com.module.device.list.R;
import com.module.device.list.databinding.ActivityDeviceHomeBinding;
import com.module.device.list.devicelist.ui.HomeFragment;

import app.util.AccountManager;
import app.json.PackageInfoUtil;
import app.util.PrefsUtils;
import app.util.StatusBarUtils;

import app.response.ApiResult;

import bus.LiveDataBus;

import modules.ModuleManager;

import app.toast.CustomToast;

public class HomeActivity extends BaseViewBindingActivity<BaseViewModel, ActivityDeviceHomeBinding> {

    private ConfirmDialog.MaterialTipDialogBuilder upgradeDialog;
    private Dialog accountExpiredDialog;
    private long lastBackPressTime;
    private boolean fromGestureUnlock;
    private boolean hasContentExtra = false;

    @NonNull
    @Override
    public ActivityDeviceHomeBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityDeviceHomeBinding.inflate(inflater);
    }

    @Override
    protected BaseViewModel createViewModel() {
        // No view model is created for this screen.
        return null;
    }

    private void saveUserPref(String key, String value) {
        // Null values are stored as empty strings.
        PrefsUtils.putString(key, value == null ? "" : value);
    }

    private void showUpgradeDialog(String versionName, String description) {
        // The builder is built once and then only re-shown. A later call keeps the first call's
        // title, message and buttons. For example, a second call with another version still shows
        // the first version name.
        if (upgradeDialog == null) {
            upgradeDialog = new ConfirmDialog.MaterialTipDialogBuilder(this);
            upgradeDialog
                    .setTitle(getString(R.string.me_version_discover_new) + "\n" + versionName)
                    .setMessage(description)
                    .setNegativeText(getString(R.string.devicelist_exit_app))
                    .setPositiveText(getString(R.string.me_experience_now))
                    .setIconRes(R.mipmap.me_ic_circle_update)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create();
            // The dialog cannot be cancelled by touch or back, so the user must either exit
            // (finish) or open the store.
            upgradeDialog.setTipCallback(new ConfirmDialog.TipButtonCallback() {

                @Override
                public void onNegativeClick(View view) {
                    super.onNegativeClick(view);
                    finish();
                }

                @Override
                public void onPositiveClick(View view) {
                    super.onPositiveClick(view);
                    openAppStore();
                }
            });
        }
        upgradeDialog.createAndShow();
    }

    private void fetchAccountInfo() {
        DMPLoginSDK.getInstance().userInfoIntf().getAccountInfo((a, b) -> onAccountInfoLoaded(a, b));
    }

    private void openGestureLockIfNeeded() {
        String userAccount = PrefsUtils.getString("user_account", "");
        // All four must hold: the screen was opened from gesture unlock (from == 7), the user is
        // not a visitor, a gesture password is stored for this account, and that account's gesture
        // switch is on. Keys are prefixed by the stored account name.
        if (fromGestureUnlock && !ModuleManager.getInstance().getUserLoginModule().isVisitorMode()
                && !PrefsUtils.getString(userAccount + "_user_gesture_psw", "").isEmpty()
                && PrefsUtils.getBoolean(userAccount + "_user_gesture_switch", false)) {
            Bundle bundle = new Bundle();
            bundle.putInt("gesture_action_type", 4101);
            Navigation.navigate("com.module.personal.activity.settings.PersonalGestureLockSettingActivity", bundle);
        }
    }

    private void checkTokenValidity() {
        // Registers a static SDK listener that shows the expired dialog. onDestroy clears it.
        DMPLoginSDK.setTokenListener(() -> showAccountExpiredDialog());
        DMPLoginSDK.getInstance().loginIntf().checkUserAccessToken((a, b) -> onTokenChecked(a, b));
    }

    private void checkAppVersion() {
        // The cloud compares the version the app runs (its version name) with the latest one.
        String appVersion = PackageInfoUtil.getAppVersionName(this);
        DMPAppManager.getAppLatestVersion(appVersion, (a, b) -> onVersionChecked(a, b));
    }

    private void openAppStore() {
        try {
            // setPackage limits the VIEW intent to the Play Store app. If that app is missing,
            // startActivity throws and the catch only logs, so nothing visible happens.
            String marketUrl = "market://details?id=" + PackageInfoUtil.getPackageName(this);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(marketUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTokenChecked(ApiResult result, DMPTokenVaildInfo info)
    {
        // A valid value of 0 marks the token as invalid. A failed call or null info shows nothing.
        if (result.isDone() && info != null && info.getValid() == 0) {
            showAccountExpiredDialog();
        }
    }

    private void onVersionChecked(ApiResult result, DMPUpgradeInfo info)
    {
        // Any available upgrade posts the new-version flag. Only a forced upgrade
        // (getForceUpgrade() == 1) also blocks with the dialog.
        if (result.isDone() && info != null && info.getUpgrade() == 1) {
            LiveDataBus.get().with("notify_new_version", Boolean.class).postValue(true);
            if (info.getForceUpgrade() == 1) {
                showUpgradeDialog(info.getVersionNo(), info.getVersionRemark());
            }
        }
    }

    private static void gotoLogin(View view) {
        // Passes FLAG_ACTIVITY_CLEAR_TASK so login opens with the existing task cleared.
        Navigation.navigateForResult("com.module.login.business.MainLoginActivity", null, Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private void onAccountInfoLoaded(ApiResult api, DMPAccountInfo info) {
        // A failed call or missing info leaves stored preferences untouched.
        if (!api.isDone() || info == null)
            return;
        AccountManager.saveAccountInfo(info);
        String userAccount = AccountManager.getUserAccount();
        // Preferences are keyed by the current account, the same prefix pattern
        // openGestureLockIfNeeded reads.
        saveUserPref(userAccount + "_user_avatar", info.getPicture());
        saveUserPref(userAccount + "_user_phone", info.getMobileNum());
        saveUserPref(userAccount + "_user_email", info.getEmail());
        saveUserPref(userAccount + "_user_timezone", info.getTimeZone());
        // An empty nickname keeps the previously stored one.
        if (!TextUtils.isEmpty(info.getNickName())) {
            saveUserPref(userAccount + "_nick_name", info.getNickName());
        }
        LiveDataBus.get().with("update_user_info", DMPAccountInfo.class).postValue(info);
    }


    private void showAccountExpiredDialog() {
        // A dialog cannot be shown on a finishing activity. Each call builds a new dialog and
        // overwrites the field, so onDestroy dismisses only the latest one.
        if (isFinishing()) {
            return;
        }
        accountExpiredDialog = new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setMessageRes(R.string.devicelist_account_expired_changed)
                .setPositiveTextRes(R.string.ok)
                .setPositiveListener(HomeActivity::gotoLogin)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .create();
        accountExpiredDialog.show();
    }

    @Override
    protected void initData() {
        openGestureLockIfNeeded();
        checkTokenValidity();
        checkAppVersion();
        // Visitors have no account to fetch.
        if (!ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            fetchAccountInfo();
        }
        // A notification tapped while Home was closed: the router handed its message here, and
        // with Home open it now opens the message's screen.
        if (hasContentExtra) {
            // Copies all extras of the launching intent into a HANDLE_PUSH_MESSAGE_ACTION intent
            // for the notification module.
            ModuleManager.getInstance().getNotificationModule().handleNotification(this,
                    new Intent(INotificationModule.HANDLE_PUSH_MESSAGE_ACTION).putExtras(getIntent()));
        }

    }

    @Override
    protected void readArguments(Bundle data) {
        // Only the presence of the "content" key is recorded, not its value.
        if (data != null && data.containsKey("content")) {
            hasContentExtra = true;
        }
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing "from" extra defaults to -1, so fromGestureUnlock stays false.
            fromGestureUnlock = bundle.getInt("from", -1) == 7;
        }
        // commitAllowingStateLoss avoids an exception if state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new HomeFragment())
                .commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        // In landscape the default back behaviour runs immediately, with no confirmation toast.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            super.onBackPressed();
            return;
        }

        long t = System.currentTimeMillis();
        // Example: the first press at t=10000 with last=0 shows the toast and stores 10000. A
        // press at 11500 is 1500 ms later, within 2000, so the task moves to the background
        // instead of finishing. The timestamp is not updated in that branch.
        if (t - lastBackPressTime > 2000) {
            CustomToast.makeTextFromString(this, getString(R.string.devicelist_tap_again_exit)).enqueue();
            lastBackPressTime = t;
        } else {
            moveTaskToBack(true);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setLightMode(this, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountExpiredDialog != null) accountExpiredDialog.dismiss();
        // Drops the static token listener so the SDK no longer calls into this activity.
        DMPLoginSDK.setTokenListener(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent's extras to the device-list refresh event. The posted value is
        // null when the intent has no extras.
        LiveDataBus.get().with("notify_refresh_device_list", Bundle.class).postValue(intent.getExtras());
    }

}
