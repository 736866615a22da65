/*
 * Binds one row of the permission-management settings list and updates that row from posted
 * permission states. onBindItemData subscribes the row to a LiveDataBus channel named by the
 * item's tag, and each PersonalSettingAction posted there sets the row's arrow visibility from the
 * boolean it carries. The switch listener ignores changes flagged as coming from the user, handles
 * only programmatic ones, and branches on the item tag. The notification row opens the app's
 * system details page. The location, microphone, album and camera rows post the current granted
 * state when the permission is held, or otherwise request it and post the new state once it is
 * granted. Posts go to the same tag-named channels, so a row receives only its own permission's
 * updates.
 */
package com.module.personal.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.module.common.pojo.PersonalSettingAction;
import com.module.common.utils.PermissionUtils2;
import com.module.personal.R;
import com.module.personal.databinding.ViewholderPersonalSettingCommonDescBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;
import com.module.personal.viewholder.base.CommonPersonalDescItemViewHolder;

import app.util.PermissionHelper;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

import bus.LiveDataBus;

/**
 * 权限管理设置界面 Item
 *
 */
public class PersonalPermissionSettingItemViewHolder extends CommonPersonalDescItemViewHolder {
    /**
     * Layout inflated for this holder, which is shared with the common description rows.
     */
    public static final int LAYOUT_ID = R.layout.viewholder_personal_setting_common_desc;

    /**
     * The observer and the tag it was registered under are kept so that a recycled holder can
     * unsubscribe from its previous channel before rebinding.
     */
    private Observer<PersonalSettingAction> mActionObserver;
    private String mObservedTag;

    public PersonalPermissionSettingItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void gotoNotificationSetting() {
        Intent intent = new Intent();
        // NEW_TASK lets the details page start even when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI points the system settings page at this app's own details screen.
        intent.setData(Uri.fromParts("package", metaData.context.getPackageName(), null));
        metaData.context.startActivity(intent);
    }

    @Override
    protected void onCreate(View view) {
        mBinding = ViewholderPersonalSettingCommonDescBinding.bind(view);
        // fromUser tells a tap apart from a state set in code; only the latter triggers the
        // permission logic below.
        mBinding.switchButton.setOnCheckedChangeListener((sb, isChecked, fromUser) -> {
            //fromUser 为 true 时不处理
            if (fromUser) {
                return;
            }
            //处理不同权限的开/关闭操作
            switch (mData.getItemTag()) {
                case "personal_permission_notification":
                    // When the notification permission is missing, false is posted, so the
                    // notification row hides its arrow. In either case the app details page is
                    // opened next.
                    if (!PermissionUtils2.hasNotificationPermission(metaData.context)) {
                        LiveDataBus.get().with("personal_permission_notification", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasNotificationPermission(metaData.context)));
                    }
                    // 跳转应用详情设置页
                    gotoNotificationSetting();
                    break;

                // 位置权限
                case "personal_permission_location":
                    // When location is already granted, true is posted and the cached permission
                    // state is refreshed without prompting the user.
                    if (PermissionUtils2.hasLocationPermission(metaData.context)) {
                        LiveDataBus.get().with("personal_permission_location", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasLocationPermission(metaData.context)));
                        PermissionUtils2.refreshPermissionState(metaData.context);
                    } else {
                        // The cast requires the holder's context to be an Activity, or a
                        // ClassCastException is thrown.
                        PermissionHelper.requestLocationWithCallback((Activity) metaData.context, new OnPermissionCallback() {

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {

                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                OnPermissionCallback.super.onGranted(permissions, all);
                                // The permission is read again instead of trusting the all flag,
                                // so the posted value reflects the actual grant.
                                LiveDataBus.get().with("personal_permission_location", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasLocationPermission(metaData.context)));
                            }
                        });
                    }
                    break;

                // 麦克风权限
                case "personal_permission_microphone":
                    // Same pattern as location: post and refresh when already held, otherwise
                    // request and post on grant.
                    if (PermissionUtils2.hasMicrophonePermission(metaData.context)) {
                        LiveDataBus.get().with("personal_permission_microphone", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasMicrophonePermission(metaData.context)));
                        PermissionUtils2.refreshPermissionState(metaData.context);
                    } else {
                        PermissionHelper.requestRecordAudioWithCallback((Activity) metaData.context, new OnPermissionCallback() {

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {

                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                OnPermissionCallback.super.onGranted(permissions, all);
                                LiveDataBus.get().with("personal_permission_microphone", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasMicrophonePermission(metaData.context)));
                            }
                        });
                    }
                    break;

                // 相册权限
                case "personal_permission_album":
                    // The same true flag is used both for this check and for the value posted, so
                    // both refer to the same storage permission.
                    if (PermissionUtils2.hasStoragePermission(metaData.context, true)) {
                        LiveDataBus.get().with("personal_permission_album", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasStoragePermission(metaData.context, true)));
                        PermissionUtils2.refreshPermissionState(metaData.context);
                    } else {
                        PermissionHelper.requestMediaWithCallback((Activity) metaData.context, true, new OnPermissionCallback() {

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {

                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                OnPermissionCallback.super.onGranted(permissions, all);
                                LiveDataBus.get().with("personal_permission_album", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasStoragePermission(metaData.context, true)));
                            }
                        });
                    }

                    break;

                // 相机权限
                case "personal_permission_camera":
                    // The camera branch uses requestCamera but follows the same post-on-grant
                    // pattern as the branches above.
                    if (PermissionUtils2.hasCameraPermission(metaData.context)) {
                        LiveDataBus.get().with("personal_permission_camera", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasCameraPermission(metaData.context)));
                        PermissionUtils2.refreshPermissionState(metaData.context);
                    } else {
                        PermissionHelper.requestCamera((Activity) metaData.context, new OnPermissionCallback() {

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {

                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                OnPermissionCallback.super.onGranted(permissions, all);
                                LiveDataBus.get().with("personal_permission_camera", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasCameraPermission(metaData.context)));
                            }
                        });
                    }
                    break;
            }
        });
    }

    @Override
    public void onBindItemData(CommonPersonalSettingItem item) {
        super.onBindItemData(item);
        //监听不同权限相关的 PersonalSettingAction 操作
        if (mActionObserver != null) {
            // Without this removal, a recycled holder would still hear its old tag's channel and
            // write that permission's state into the newly bound item.
            LiveDataBus.get().with(mObservedTag, PersonalSettingAction.class).removeObserver(mActionObserver);
        }
        mObservedTag = item.getItemTag();
        // The lambda captures the item bound now, so updates always go to the row's current data.
        mActionObserver = action -> {
            // The data is the boolean given to PersonalSettingAction when posting: the
            // permission's state, shown by the row's switch.
            item.setArrowVisible((Boolean) action.getData());
        };
        // LiveData delivers updates only while the lifecycle owner is started, drops the observer
        // when the owner is destroyed, and hands a new observer the last posted value, so a
        // rebound row immediately gets the latest state.
        LiveDataBus.get().with(mObservedTag, PersonalSettingAction.class).observe(metaData.lifecycleOwner, mActionObserver);
    }
}
