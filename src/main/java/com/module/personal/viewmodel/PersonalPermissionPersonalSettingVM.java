/*
 * Builds the permission list once in the constructor: an instructions title followed by location,
 * microphone, notification, camera and album rows. Each row's toggle state and right-text colour
 * come from PermissionUtils2 checks that run while the list is built, so the rows show the
 * permission state at that moment. Nothing in this class runs the checks again afterwards.
 */
package com.module.personal.viewmodel;

import com.module.common.utils.PermissionUtils2;
import com.module.personal.R;

/**
 * 权限设置ViewModel
 * 功能: 处理权限设置页面的配置功能
 */
public class PersonalPermissionPersonalSettingVM extends BasePersonalSettingViewModel {
    /**
     * 构造函数, 构建配置项列表
     */
    public PersonalPermissionPersonalSettingVM() {
        buildItems();
    }

    /**
     * Order here is display order, since each helper appends to items.
     */
    private void addPermissionItems() {
        addTitleItem(getStringValue(R.string.person_privacy_set_instructions));
        // Each permission is checked twice, once for the toggle and once for the colour. Granted
        // picks src_text_c19 and denied picks src_c11, so toggle and colour agree unless the
        // permission changes between the two calls.
        addHeaderItem("personal_permission_location")
                .withTitle(getStringValue(R.string.person_location_permission))
                .withIconRes(R.mipmap.me_ic_location)
                .withShowDivider(false)
                .withArrowVisible(PermissionUtils2.hasLocationPermission(getAppContext()))
                .withLeftText(getStringValue(R.string.person_location_permission_instructions))
                .withRightTextColor(getAppContext().getResources().getColor(PermissionUtils2.hasLocationPermission(getAppContext()) ? R.color.src_text_c19 : R.color.src_c11));
        addHeaderItem("personal_permission_microphone")
                .withTitle(getStringValue(R.string.person_microphone_permssions))
                .withIconRes(R.mipmap.me_ic_mic)
                .withShowDivider(false)
                .withArrowVisible(PermissionUtils2.hasMicrophonePermission(getAppContext()))
                .withLeftText(getStringValue(R.string.person_microphone_permssions_instructions))
                .withRightTextColor(getAppContext().getResources().getColor(PermissionUtils2.hasMicrophonePermission(getAppContext()) ? R.color.src_text_c19 : R.color.src_c11));
        addHeaderItem("personal_permission_notification")
                .withTitle(getStringValue(R.string.person_Notification_permission))
                .withIconRes(R.mipmap.me_ic_notification)
                .withShowDivider(false)
                .withArrowVisible(PermissionUtils2.hasNotificationPermission(getAppContext()))
                .withLeftText(getStringValue(R.string.person_Notification_permission_instructions))
                .withRightTextColor(getAppContext().getResources().getColor(PermissionUtils2.hasNotificationPermission(getAppContext()) ? R.color.src_text_c19 : R.color.src_c11));
        addHeaderItem("personal_permission_camera")
                .withTitle(getStringValue(R.string.person_Camera_permissions))
                .withIconRes(R.mipmap.me_ic_camera)
                .withShowDivider(false)
                .withArrowVisible(PermissionUtils2.hasCameraPermission(getAppContext()))
                .withLeftText(getStringValue(R.string.person_Camera_permissions_instructions))
                .withRightTextColor(getAppContext().getResources().getColor(PermissionUtils2.hasCameraPermission(getAppContext()) ? R.color.src_text_c19 : R.color.src_c11));
        // The album check is the only one taking an extra argument, passed as true in both of its
        // calls.
        addHeaderItem("personal_permission_album")
                .withTitle(getStringValue(R.string.person_album_permissions))
                .withIconRes(R.mipmap.me_ic_album)
                .withShowDivider(false)
                .withArrowVisible(PermissionUtils2.hasAlbumPermission(getAppContext(), true))
                .withLeftText(getStringValue(R.string.person_album_permissions_instructions))
                .withRightTextColor(getAppContext().getResources().getColor(PermissionUtils2.hasAlbumPermission(getAppContext(), true) ? R.color.src_text_c19 : R.color.src_c11));
    }

    /**
     * The title row goes through addTitleItem and the permission rows through addHeaderItem, so
     * they carry different DataItem type numbers.
     */
    protected void buildItems() {
        addPermissionItems();
        state.setSuccess(items);
        liveState.setValue(state);
    }
}
