/*
 * A compound view that lists the sharing permissions for a device and lets the user pick them.
 * After construction, bindDevice fills the list according to the device's capabilities and then
 * sets each item's selected state from PermissionManager for the given identity. Taps toggle
 * selectable items, with a confirmation dialog before the device-settings item is turned on, and
 * getPermission turns the selection into one integer. The view and its adapter share the
 * permissionItems list, so each change is followed by a notify call.
 */
package com.module.personal.weidge.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.ConfirmDialog;
import com.module.personal.R;
import com.module.personal.databinding.ViewDeviceSharePermissionBinding;
import com.module.personal.pojo.SharePermissionItemInfo;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionManager;

public class DeviceSharePermissionView extends ConstraintLayout {
    private final List<SharePermissionItemInfo> permissionItems = new ArrayList<>();
    /**
     * The adapter is package-visible so ConfirmClickListener can refresh a row after the dialog is
     * confirmed.
     */
    DeviceSharPermissionAdapter adapter;
    private PermissionManager permissionManager;
    private Context context;

    public DeviceSharePermissionView(Context context) {
        this(context, null);
    }

    public DeviceSharePermissionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DeviceSharePermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void addPermission(int icon, String titleText, String bodyText, int type, boolean isSupport) {
        addPermissionItem(icon, titleText, bodyText, type, isSupport, false);
    }

    /**
     * Items that cannot be selected always start selected, whatever isSelect says; selectable
     * items start with the isSelect value.
     */
    private void addPermissionItem(int icon, String titleText, String bodyText, int type, boolean isSupport,
                                   boolean isSelect) {
        SharePermissionItemInfo shareSettingItemInfo = new SharePermissionItemInfo();
        shareSettingItemInfo.setPermissionIcon(icon);
        shareSettingItemInfo.setPermissionName(titleText);
        shareSettingItemInfo.setPermissionDesc(bodyText);
        shareSettingItemInfo.setCanSelect(isSupport);
        shareSettingItemInfo.setPermissionType(type);
        if (!isSupport) {
            shareSettingItemInfo.setSelected(true);
        } else {
            shareSettingItemInfo.setSelected(isSelect);
        }
        permissionItems.add(shareSettingItemInfo);
    }

    private void initView() {
        // The layout is inflated unattached and then added, so its root becomes a child of this
        // ConstraintLayout.
        ViewDeviceSharePermissionBinding binding = ViewDeviceSharePermissionBinding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRoot());
        permissionManager = new PermissionManager();
        // The identity starts at 1 until bindDevice sets the identity passed to it.
        permissionManager.setPermission(1);
        adapter = new DeviceSharPermissionAdapter(getContext(), permissionItems);
        adapter.setOnItemClickListener((v, p) -> onPermissionItemClick(v, p));
        binding.permissionList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.permissionList.setAdapter(adapter);
    }

    private void onPermissionItemClick(View v, int p) {
        SharePermissionItemInfo item = permissionItems.get(p);
        // Taps on fixed items are ignored.
        if (!item.isCanSelect()) return;
        // Turning on the device settings permission (type 8) needs a confirmation first
        if (!item.isSelected() && item.getPermissionType() == 8) {
            new ConfirmDialog.MaterialTipDialogBuilder(getContext())
                    .setIconRes(R.mipmap.me_ic_circle_remind)
                    .setTitle(context.getString(R.string.cloud_tips_cozy))
                    .setMessage(context.getString(R.string.share_your_friend_can_modify_parameters))
                    .setNegativeText(context.getString(R.string.cancel))
                    .setPositiveText(context.getString(R.string.confirm))
                    .setTipCallback(new ConfirmClickListener(this, item, p))
                    .create()
                    .show();
        } else {
            // Every other tap flips the state directly, including turning the settings item off.
            item.setSelected(!item.isSelected());
            adapter.notifyItemChanged(p);
        }
    }

    public void bindDevice(DeviceWrapper deviceWrapper, int identity) {
        // Items are added first, so the loop below can set each of them, fixed ones included, from
        // hasPermission. This replaces the starting states chosen in addPermissionItem.
        setDeviceWrapper(deviceWrapper);
        permissionManager.setPermission(identity);
        for (int i = 0; i < permissionItems.size(); i++) {
            SharePermissionItemInfo item = permissionItems.get(i);
            item.setSelected(permissionManager.hasPermission(item.getPermissionType()));
        }
        adapter.notifyDataSetChanged();
    }

    public int getPermission() {
        int result = 0;
        // The item types are 1, 2, 8, 16 and 32, distinct powers of two, so the sum acts as a bit
        // set, and 4 is always added. With live video, playback and alerts selected, the result is
        // 1 + 2 + 16 + 4 = 23.
        for (int i = 0; i < permissionItems.size(); i++) {
            SharePermissionItemInfo shareSettingItemInfo = permissionItems.get(i);
            if (shareSettingItemInfo.isSelected()) result += shareSettingItemInfo.getPermissionType();
        }
        result += 4;
        return result;
    }

    public void setDeviceWrapper(DeviceWrapper device) {
        // Doorbell devices get five items: live video and alerts are fixed, ringer push and
        // playback are selectable and preselected, and the settings item is selectable but starts
        // off.
        if (device != null && device.hasDoorbell()) {
            addPermission(R.mipmap.share_ic_live_video, context.getString(R.string.share_Live_Video),
                    context.getString(R.string.share_can_view_the_screen),
                    1, false);
            addPermission(R.mipmap.share_ic_alert_message, context.getString(R.string.share_alert_message),
                    context.getString(R.string.share_Alarm_messages),
                    16, false);
            addPermissionItem(R.mipmap.share_ic_ringer_push, context.getString(R.string.devicelist_Ringer_push),
                    context.getString(R.string.share_View_and_receive_ring),
                    32, true, true);
            addPermissionItem(R.mipmap.share_ic_playback, context.getString(R.string.deviceSetting_video_playback),
                    context.getString(R.string.share_View_video_playback),
                    2, true, true);
            addPermission(R.mipmap.share_ic_device_setting, context.getString(R.string.deviceSetting),
                    context.getString(R.string.me_settings_viewed_modified),
                    8, true);
        } else {
            // Other devices get no ringer push item, and alerts are selectable. The settings item
            // is listed only for a null device or one whose isSupportedFeature is false.
            addPermission(R.mipmap.share_ic_live_video, context.getString(R.string.share_Live_Video),
                    context.getString(R.string.share_can_view_the_screen),
                    1, false);
            addPermissionItem(R.mipmap.share_ic_playback, context.getString(R.string.deviceSetting_video_playback),
                    context.getString(R.string.share_View_video_playback),
                    2, true, true);
            addPermissionItem(R.mipmap.share_ic_alert_message, context.getString(R.string.share_alert_message),
                    context.getString(R.string.share_Alarm_messages),
                    16, true, true);
            if (device == null || !device.isSupportedFeature()) {
                addPermission(R.mipmap.share_ic_device_setting, context.getString(R.string.deviceSetting),
                        context.getString(R.string.me_settings_viewed_modified),
                        8, true);
            }
        }
    }
}
