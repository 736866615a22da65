/*
 * Lists devices that other users have shared with the current user. setDevices replaces the list
 * and redraws every row. Each bind fills in the device name, ID, a permission summary and a type
 * icon chosen from the device record that DeviceListManager holds. A row whose confirm status is 0
 * swaps the ID and permission text for a message naming the sharing user and shows an accept text.
 * A click on that text reports the row position to the listener set by setOnAcceptListener.
 */
package com.module.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPReceivedShareDeviceInfo;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.personal.R;
import com.module.personal.databinding.PersonItemDeviceShareBinding;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionManager;

public class FriendDeviceShareRecycleAdapter extends RecyclerView.Adapter {

    private static final int arrowIcon = R.mipmap.icon_add_arrow_right_pre;
    private Context context;
    private List<DMPReceivedShareDeviceInfo> devices;
    private OnItemClickListener listener;

    public FriendDeviceShareRecycleAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    /**
     * Joins the labels for the permissions granted, in the fixed order of the values 1, 2, 8, 16
     * and 32; every label after the first gets a leading comma. When has(1) is false, the first
     * label appended also carries a comma, which the final line strips. For example, if only
     * has(2) and has(16) are true, the text is built as ",playback,alert" and returned as
     * "playback,alert". If none is true, the result is empty.
     */
    private String describePermissions(int permission) {
        PermissionManager permissionManager = new PermissionManager();
        permissionManager.setFlags(permission);
        String des = "";
        if (permissionManager.has(1))  // 用户拥有视频查看权限
            des += context.getString(R.string.share_Live_Video);
        if (permissionManager.has(2))   // 允许用户拥有回放权限
            des += "," + context.getString(R.string.deviceSetting_video_playback);
        if (permissionManager.has(8)) // 允许用户拥有设置权限
            des += "," + context.getString(R.string.deviceSetting);
        if (permissionManager.has(16))  // 允许用户拥有报警信息权限
            des += "," + context.getString(R.string.share_alert_message);
        if (permissionManager.has(32))  // 允许用户拥有报警铃声播放权限
            des += "," + context.getString(R.string.devicelist_Ringer_push);
        return des.startsWith(",") ? des.substring(1) : des;
    }

    private void onItemClicked(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public List<DMPReceivedShareDeviceInfo> getDevices() {
        return devices;
    }

    /**
     * Keeps the given list by reference and redraws all rows. A null list would make getItemCount
     * throw.
     */
    public void setDevices(List<DMPReceivedShareDeviceInfo> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setOnAcceptListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceShareViewHolder shareViewHolder = (DeviceShareViewHolder) holder;
        DMPReceivedShareDeviceInfo device = devices.get(position);
        // Recycled holders keep their old text, so a missing name is written as empty rather than
        // left unset.
        if (device.getDeviceName() != null) {
            shareViewHolder.binding.deviceNameText.setText(device.getDeviceName());
        } else {
            shareViewHolder.binding.deviceNameText.setText("");
        }
        shareViewHolder.binding.deviceIdText.setText(context.getString(R.string.share_ID) + device.getDeviceID());
        shareViewHolder.binding.deviceAmountText.setText(describePermissions(device.getPermission()));
        shareViewHolder.binding.deviceAmountText.setVisibility(View.VISIBLE);
        shareViewHolder.binding.shareOperaIcon.setVisibility(View.GONE);
        shareViewHolder.binding.typeIcon.setVisibility(View.VISIBLE);
        shareViewHolder.binding.shareOperaIcon.setImageResource(arrowIcon);
        shareViewHolder.binding.shareOperaIcon.clearColorFilter();

        // With no known wrapper, or a device without a dash camera, the row gets the camera icon.
        // A dash camera with more than one channel gets the switch variant; with one channel it
        // gets the plain dash-cam image.
        DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(device.getDeviceID());
        if (wrapper != null) {
            if (wrapper.hasCameraDash()) {
                if (wrapper.getChannelCount() > 1) {
                    shareViewHolder.binding.typeIcon.setImageResource(R.mipmap.setting_dashcam_img_switch);
                } else {
                    shareViewHolder.binding.typeIcon.setImageResource(R.mipmap.setting_dashcam_img);
                }
            } else {
                shareViewHolder.binding.typeIcon.setImageResource(R.mipmap.multi_list_device_camera);
            }
        } else {
            shareViewHolder.binding.typeIcon.setImageResource(R.mipmap.multi_list_device_camera);
        }

        // Each bind resets the row to its confirmed state before the confirm-status check, so a
        // holder reused from an unconfirmed row does not keep its accept text or its hidden ID.
        shareViewHolder.binding.myShareTipText.setVisibility(View.GONE);
        shareViewHolder.binding.deviceIdText.setVisibility(View.VISIBLE);
        shareViewHolder.binding.myShareTipText.setText(context.getString(R.string.share_accept));
        shareViewHolder.binding.deviceNameText.setMaxWidth(1000);

        // A verticalBias of 0.26 places the operation icon about a quarter of the way down its
        // vertical constraints.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)shareViewHolder.binding.shareOperaIcon.getLayoutParams();
        params.verticalBias = 0.26f;
        shareViewHolder.binding.shareOperaIcon.setLayoutParams(params);

        // Every row gets this listener, but the accept text is visible only on unconfirmed rows.
        // The position passed is the one bound here.
        shareViewHolder.binding.myShareTipText.setOnClickListener(v -> onItemClicked(position, v));
        if (device.getConfirmStatus() == 0) {  //好友设备 0 未确认
            shareViewHolder.binding.deviceIdText.setVisibility(View.GONE);
            shareViewHolder.binding.myShareTipText.setVisibility(View.VISIBLE);
            // Replaces the permission summary set above with a message that has the sharing user's
            // name formatted into it.
            shareViewHolder.binding.deviceAmountText.setText(String.format(context.getString(R.string.share_device_with_you), device.getUsername()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceShareViewHolder(PersonItemDeviceShareBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public class DeviceShareViewHolder extends RecyclerView.ViewHolder {
        public PersonItemDeviceShareBinding binding;

        public DeviceShareViewHolder(PersonItemDeviceShareBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
