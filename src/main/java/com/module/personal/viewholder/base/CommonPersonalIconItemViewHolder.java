/*
 * Renders an icon settings row whose click opens a screen or runs an action chosen by the item's
 * tag, and drives a do-not-disturb countdown for the "personal_notification_not_disturb" row. The
 * end of do-not-disturb is stored as epoch milliseconds under "disturb_mode_time".
 * getRemainderTime subtracts the current time from it, and a CountDownTimer rewrites the item's
 * right text once a second. The timer is dropped when it finishes, when the view detaches, or when
 * the user confirms ending early. The version row asks DMPAppManager for the latest version and,
 * if an upgrade is offered, shows a dialog that opens the Play Store. Two LiveDataBus events,
 * "ignore_message" and "notify_new_version", feed into the bound item.
 */
package com.module.personal.viewholder.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.route.Navigation;

import com.ralrevio.sdk.appapi.api.DMPAppManager;
import com.ralrevio.sdk.appapi.api.model.DMPUpgradeInfo;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.personal.R;
import com.module.personal.activity.cancellation.CancellationActivity;
import com.module.personal.activity.help.HelpAndFeedBackActivity;
import com.module.personal.activity.modifypassword.ModifyPasswordActivity;
import com.module.personal.activity.resource.PersonalPhotoAlbumActivity;
import com.module.personal.activity.settings.PersonalGestureLockSettingActivity;
import com.module.personal.activity.settings.PersonalPermissionSettingActivity;
import com.module.personal.activity.settings.PersonalSelectNotDisturbTimeActivity;
import com.module.personal.activity.settings.PersonalSettingsActivity;
import com.module.personal.activity.thirdparty.ThirdPartyServicesHomeActivity;
import com.module.personal.activity.thirdparty.ThirdPartyServicesSettingActivity;
import com.module.personal.databinding.ViewholderPersonalSettingIconItemBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;
import com.module.personal.share.management.DeviceShareManagementActivity;

import app.json.PackageInfoUtil;
import com.module.common.business.ServiceUrlConfig;
import app.util.PrefsUtils;

import bus.LiveDataBus;

import app.core.GuestModeHelper;

import app.toast.CustomToast;

public class CommonPersonalIconItemViewHolder extends DmpItemViewHolder<CommonPersonalSettingItem> {

    public static final int LAYOUT_ID = R.layout.viewholder_personal_setting_icon_item;
    protected ViewholderPersonalSettingIconItemBinding mBinding;

    /**
     * The last item bound; the click handler, bus observers, dialogs and timer all read it at the
     * moment they run.
     */
    protected CommonPersonalSettingItem mData;

    public CommonPersonalIconItemViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    @Override
    protected void onCreate(View rootView) {
        mBinding = ViewholderPersonalSettingIconItemBinding.bind(rootView);
        mBinding.executePendingBindings();

        //收到此事件时刷新免打扰倒计时
        LiveDataBus.get().with("ignore_message", Boolean.class).observe(metaData.lifecycleOwner, (it) -> {
            // Registered once per holder in onCreate against metaData.lifecycleOwner; the tag
            // check lets only the do-not-disturb row react, whatever item the holder was rebound
            // to.
            if ("personal_notification_not_disturb".equals(mData.getItemTag())) {
                updateDisturbNotTime();
            }
        });

        mBinding.getRoot().setOnClickListener((v) -> {
            if (mData == null || mData.getItemTag() == null) {
                return;
            }

            String itemTag = mData.getItemTag();

            switch (itemTag) {
                case "personal_account_security_change_psw": {
                    startActivity(ModifyPasswordActivity.class, null);
                    break;
                }

                // A positive remainder means the stored end time is still in the future, so
                // do-not-disturb is active.
                case "personal_notification_not_disturb": {
                    // 当前如果开启了免打扰模式，点击免打扰item时弹框提醒用户是否确认结束免打扰
                    if (getRemainderTime() > 0) {
                        showEndDisturbNotDialog(mData);
                    } else {
                        // 当前如果没有开启免打扰，点击免打扰时直接进去选择免打扰时长页面
                        startActivity(PersonalSelectNotDisturbTimeActivity.class, null);
                    }
                    break;
                }

                case "personal_account_security_gesture_unlock_common": {
                    Bundle params = new Bundle();
                    // The two gesture rows open the same screen and differ only in the
                    // gesture_action_type value passed: 4099 here, 4100 for the modify row.
                    params.putInt("gesture_action_type", 4099);
                    startActivity(PersonalGestureLockSettingActivity.class, params);
                    break;
                }

                case "personal_account_security_gesture_unlock_modify": {
                    Bundle params = new Bundle();
                    params.putInt("gesture_action_type", 4100);
                    startActivity(PersonalGestureLockSettingActivity.class, params);
                    break;
                }

                case "personal_settings_permission_settings": {
                    startActivity(PersonalPermissionSettingActivity.class, null);
                    break;
                }

                case "personal_account_security_delete_account": {
                    startActivity(CancellationActivity.class, null);
                    break;
                }

                case "personal_third_party_alexa": {
                    Bundle bundle = new Bundle();
                    // The Alexa and Google rows open the same screen and differ only in the
                    // boolean under this key: true here, false for Google.
                    bundle.putBoolean("personal_type_alexa ", true);
                    startActivity(ThirdPartyServicesHomeActivity.class, bundle);
                    break;
                }

                case "personal_third_party_google": {
                    // The navigation is passed as a callback to
                    // GuestModeHelper.requireLoginDefault rather than run directly; the other
                    // guarded rows below follow the same pattern.
                    GuestModeHelper.requireLoginDefault(metaData.context, () -> {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("personal_type_alexa ", false);
                        startActivity(ThirdPartyServicesHomeActivity.class, bundle);
                    });
                    break;
                }

                case "personal_third_services": {
                    GuestModeHelper.requireLoginDefault(metaData.context, () -> {
                        startActivity(ThirdPartyServicesSettingActivity.class, null);
                    });

                    break;
                }

                case "personal_about_user_agreement": {
                    // The protocol page is reached by its route string, with the title from
                    // resources and the URL from ServiceUrlConfig passed as extras.
                    Navigation.getPostcard("com.module.login.business.protocol.ProtocolActivity").withString("protocol_title", metaData.context.getString(R.string.user_agreement))
                            .withString("protocol_url", ServiceUrlConfig.getUserAgreementUrl()).navigate(metaData.context);
                    break;
                }

                case "personal_about_privacy_policy": {
                    Navigation.getPostcard("com.module.login.business.protocol.ProtocolActivity").withString("protocol_title", metaData.context.getString(R.string.privacy_policy))
                            .withString("protocol_url", ServiceUrlConfig.getPrivacyPolicyUrl()).navigate(metaData.context);
                    break;
                }


                case "personal_center_version": {
                    checkUpgrade();
                    break;
                }

                case "personal_center_order": {
                    GuestModeHelper.requireLoginDefault(metaData.context, () -> {
                        String url = ServiceUrlConfig.getCloudStoreUrl();
                        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> "the url is" + url);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_url", url);
                        bundle.putBoolean("key_show_tool_bar", false);
                        bundle.putString("open_destination", "cloud_store");
                        // Opens the cloud store URL in the common H5 activity with its toolbar
                        // hidden, tagged with "open_destination" set to "cloud_store".
                        Navigation.navigate("com.module.common.h5.CommonH5Activity", bundle);
                    });
                    break;
                }

                case "personal_center_settings": {
                    startActivity(PersonalSettingsActivity.class, null);
                    break;
                }

                case "personal_center_help": {
                    GuestModeHelper.requireLoginDefault(metaData.context, () -> {
                        startActivity(HelpAndFeedBackActivity.class, null);
                    });
                    break;
                }

                case "personal_center_shared_management": {
                    GuestModeHelper.requireLoginDefault(metaData.context, () -> {
                        startActivity(DeviceShareManagementActivity.class, null);
                    });
                    break;
                }

                case "personal_center_photo_and_album": {
                    startActivity(PersonalPhotoAlbumActivity.class, null);
                    break;
                }

                default: {

                    break;
                }

            }
        });
    }

    @Override
    public void onViewAttachedToWindow() {
        // Restarts the countdown when a do-not-disturb row comes back on screen with time left;
        // this pairs with the cancel in onViewDetachedFromWindow.
        if (mData != null && "personal_notification_not_disturb".equals(mData.getItemTag()) && getRemainderTime() > 0) {
            updateDisturbNotTime();
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Nulling the field after cancelling makes the next updateDisturbNotTime build a new timer
        // sized to the remaining time at that moment.
        if (mAlarmCountdownTimer != null) {
            mAlarmCountdownTimer.cancel();
            mAlarmCountdownTimer = null;
        }
    }

    @Override
    public void onUnBind() {

    }

    /**
     * Non-null from the first countdown until it finishes, is cancelled on detach or when the user
     * ends do-not-disturb.
     */
    private CountDownTimer mAlarmCountdownTimer;

    /**
     * Stops the version observer from being registered again each time the holder is rebound to
     * another item.
     */
    private boolean mVersionObserverAdded;

    @Override
    public void onBindItemData(CommonPersonalSettingItem data) {
        mData = data;
        mBinding.setItem(data);
        mBinding.executePendingBindings();

        // Hidden items get a title capped at dp(200.0F).
        if (mData.isHidden()) {
            //限制标题最大宽度
            mBinding.titleText.setMaxWidth(dp(200.0F));
        }

        //===============免打扰模式==============
        if ("personal_notification_not_disturb".equals(mData.getItemTag())) {
            //如果没有"免打扰模式"时，需要将右文字显示成"关"
            if (getRemainderTime() <= 0) {
                // With no time left (for example, a stored 0 gives a negative remainder), the row
                // shows "off". Returning here also skips the version-observer block below on this
                // bind.
                mData.setRightText(metaData.context.getString(R.string.off));
                return;
            }

            // Time remains, so the countdown is started, or restarted if a timer already exists.
            updateDisturbNotTime();
        }

        // One observer is added on the first bind; only the version row reacts, setting its
        // checkable flag from the event.
        if (!mVersionObserverAdded) {
            mVersionObserverAdded = true;
            LiveDataBus.get().with("notify_new_version", Boolean.class).observe(metaData.lifecycleOwner, (isShow) -> {
                if ("personal_center_version".equals(mData.getItemTag())) {
                    mData.setCheckable(isShow);
                }
            });
        }
    }

    /**
     * Sends the installed version name and handles the reply in a callback. On a done result, an
     * upgrade value of 1 shows the dialog and any other value shows a "no updates" toast. A result
     * that is not done shows a network error toast.
     */
    private void checkUpgrade() {
        DMPAppManager.getAppLatestVersion(PackageInfoUtil.getAppVersionName(metaData.context), (result, response) -> {
            if (result.isDone()) {
                // The holder may have been rebound to another row while the request was in flight;
                // the reply is then dropped.
                if (!"personal_center_version".equals(mData.getItemTag())) {
                    return;
                }
                DMPUpgradeInfo data = response;
                if (data.getUpgrade() == 1) {
                    showUpgradeDialog(data.getVersionNo(), data.getVersionRemark());
                } else {
                    CustomToast.makeTextWithDuration(metaData.context, metaData.context.getString(R.string.me_no_updates_available),
                            Toast.LENGTH_SHORT).enqueue();
                }
            } else {
                CustomToast.makeTextWithDuration(metaData.context, metaData.context.getString(R.string.preview_network_error), Toast.LENGTH_SHORT).enqueue();
            }
        });
    }

    /**
     * Built on first use and reused after that; its title and message are set only when it is
     * built, so they carry the version and remark from the first call.
     */
    private ConfirmDialog.MaterialTipDialogBuilder mUpgradeDialog;

    private void showUpgradeDialog(String versionNo, String remark) {
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new ConfirmDialog.MaterialTipDialogBuilder(metaData.context);
            mUpgradeDialog.setTitle(getString(R.string.me_version_discover_new) + "\n" + versionNo)
                    .setMessage(remark)
                    .setNegativeText(metaData.context.getString(R.string.cancel))
                    .setPositiveText(metaData.context.getString(R.string.me_experience_now))
                    .setIconRes(R.mipmap.me_ic_circle_update)
                    .create();
            mUpgradeDialog.setPositiveListener((v) -> {
                gotoGooglePlay();
            });
        }

        mUpgradeDialog.createAndShow();
    }

    private void gotoGooglePlay() {
        try {
            // Builds a market URI for this app's own package. setPackage limits the intent to the
            // Play Store app, and NEW_TASK is added because the start goes through
            // metaData.context. Any exception from the start, such as ActivityNotFoundException,
            // is caught and printed.
            String url = "market://details?id=" + PackageInfoUtil.getPackageName(metaData.context);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            metaData.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once, like mUpgradeDialog; its confirm listener changes mData, which is whatever item
     * is bound when the user confirms.
     */
    private ConfirmDialog.MaterialTipDialogBuilder mEndDisturbNotDialog;

    /*结束免打扰模式倒计时dialog*/
    private void showEndDisturbNotDialog(CommonPersonalSettingItem data) {
        // The builder and listener are created once; the listener writes to the item this holder
        // currently shows.
        if (mEndDisturbNotDialog == null) {
            mEndDisturbNotDialog = new ConfirmDialog.MaterialTipDialogBuilder(metaData.context);
            mEndDisturbNotDialog.setMessage(metaData.context.getString(R.string.me_end_Do_Not_Disturb_early))
                    .setNegativeText(metaData.context.getString(R.string.cancel))
                    .setPositiveText(metaData.context.getString(R.string.confirm))
                    .setIconRes(R.mipmap.me_ic_circle_remind)
                    .create();

            mEndDisturbNotDialog.setPositiveListener((v) -> {
                // Confirming cancels the countdown and writes 0 as the end time, so
                // getRemainderTime turns negative and later binds and attaches show "off".
                if (mAlarmCountdownTimer != null) {
                    mAlarmCountdownTimer.cancel();
                    mAlarmCountdownTimer = null;
                }
                PrefsUtils.putLong("disturb_mode_time", 0L);
                mData.setRightText(metaData.context.getString(R.string.off));
            });
        }

        mEndDisturbNotDialog.createAndShow();
    }

    //获取剩余的免打扰时间
    private long getRemainderTime() {
        // A missing key reads as 0, which makes the result negative. For example, an end time of
        // now + 90000 gives 90000 ms left.
        long disturbModeTime = PrefsUtils.getLong("disturb_mode_time", 0L);

        return disturbModeTime - System.currentTimeMillis();
    }

    /*刷新免打扰剩余时间*/
    private void updateDisturbNotTime() {
        // A timer is built only when none exists, and start() runs on either a new timer or the
        // existing one. onTick ignores the timer's own millis and recomputes from the preference,
        // so the text always follows the stored end time.
        if (mAlarmCountdownTimer == null) {
            mAlarmCountdownTimer = new CountDownTimer(getRemainderTime(), 1000) {
                @Override
                public void onTick(long leftTimeInMilliseconds) {
                    String alarmTime = getTimeStr(getRemainderTime());

                    mData.setRightText(alarmTime);
                }

                @Override
                public void onFinish() {
                    // Clearing the field lets the next updateDisturbNotTime build a fresh timer.
                    mAlarmCountdownTimer = null;
                    mData.setRightText(metaData.context.getString(R.string.off));
                }
            };
        }

        mAlarmCountdownTimer.start();
    }

    /**
     * Formats milliseconds as HH:MM:SS with zero padding below 10, and hours do not wrap at 24.
     * For example, 3725000 ms is 3725 s, giving hour 1, minute (3725-3600)/60 = 2 and second 5, so
     * "01:02:05"; 90000000 ms gives "25:00:00".
     */
    private String getTimeStr(long leftTimeInMilliseconds) {
        int seconds = (int) (leftTimeInMilliseconds / 1000);
        StringBuffer strBuf = new StringBuffer();
        int hour = seconds / 60 / 60;
        int minute = (seconds - hour * 60 * 60) / 60;
        int second = seconds % 60;

        return strBuf.append(hour < 10 ? "0" + hour : hour).append(":")
                .append(minute < 10 ? "0" + minute : minute).append(":")
                .append(second < 10 ? "0" + second : second).toString();
    }

}
