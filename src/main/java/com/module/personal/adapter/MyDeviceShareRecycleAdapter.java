/*
 * Backs a two-level RecyclerView of device shares: a list with one row per device, and a detail
 * list of the individual shares of the chosen device. setShares copies the incoming shares into
 * allShares, and regroupByDevice derives displayedGroups (one entry per device id) from them. A
 * click on a device row, or a call to setShowingDeviceDetail, switches showingDeviceDetail. From
 * then on getItemCount and onBindViewHolder take their rows from allShares filtered by the device
 * at selectedPosition. Rename, status and removal updates are applied to all three lists before
 * the view is refreshed.
 */
package com.module.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.download.model.DownloadInfo;
import app.util.DensityUtils;

import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.personal.R;
import com.module.personal.databinding.PersonItemDeviceShareBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.stream.Collectors;

import permission.PermissionManager;

public class MyDeviceShareRecycleAdapter extends RecyclerView.Adapter{
    private boolean showingDeviceDetail;//记录是否点击的设备
    /**
     * Filled either with the same objects held in allShares (by device selection) or with
     * field-by-field copies (by copySharesToSelected); getDisplayedItem reads from this list in
     * detail mode.
     */
    private List<DownloadInfo> selectedDeviceShares;//记录所有点击设备的分享
    private Context context;

    /**
     * Set only by selectDevice; while true, removeShare treats an emptied selection as the end of
     * the screen and skips the rest of its work.
     */
    private boolean sharingMode;

    /**
     * Indexes displayedGroups, not allShares; while it is -1 the detail list counts zero rows and
     * binding returns early.
     */
    private int selectedPosition=-1; //默认未选择设备
    private int index = 0;
    private final int layoutDirection;


    //按 deviceId 去重后的设备列表
    private List<DownloadInfo> displayedGroups;
    /**
     * The adapter's own copies of the shares given to setShares; detail rows and per-device counts
     * are always recomputed from this list.
     */
    private List<DownloadInfo> allShares;

    private boolean dirty;
    /**
     * Optional; every call on it is null-checked, and without it a device-row click never enters
     * detail mode.
     */
    private DeviceShareListener listener;

    public MyDeviceShareRecycleAdapter(Context context) {
        this.context=context;
        selectedDeviceShares=new ArrayList<>();
        allShares =new ArrayList<>();
        displayedGroups=new ArrayList<>();
        dirty=false;
        index=0;
        layoutDirection =TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());

    }

    /**
     * Matches entries by user id and updates only the first match in each list. displayedGroups
     * holds objects taken from allShares, so the same object can be written twice with identical
     * values.
     */
    public void updateShareStatus(String devID, int status, String message) {
        for (int i = 0; i < selectedDeviceShares.size(); i++) {
            if (devID.equals(selectedDeviceShares.get(i).getUserId())) {
                selectedDeviceShares.get(i).setPermissions(status);
                selectedDeviceShares.get(i).setRemark(message);
                break;
            }
        }
        for (int i = 0; i < allShares.size(); i++) {
            if (devID.equals(allShares.get(i).getUserId())) {
                allShares.get(i).setPermissions(status);
                allShares.get(i).setRemark(message);
                break;
            }
        }
        for (int i = 0; i < displayedGroups.size(); i++) {
            if (devID.equals(displayedGroups.get(i).getUserId())) {
                displayedGroups.get(i).setPermissions(status);
                displayedGroups.get(i).setRemark(message);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks the device up by device id and loads its shares into the selection, but neither
     * switches showingDeviceDetail nor refreshes the view; an unknown id leaves everything except
     * sharingMode unchanged.
     */
    public void selectDevice(String devID){
        sharingMode=true;
        for (int i = 0; i < displayedGroups.size(); i++) {
            if (devID.equals(displayedGroups.get(i).getDeviceId())) {
                selectedPosition = i;
                // 将该设备的分享加入到选中列表
                selectedDeviceShares.clear();
                selectedDeviceShares.addAll(getSharesForDevice(displayedGroups.get(selectedPosition).getDeviceId()));
                break;
            }
        }
    }

    /**
     * Unlike updateShareStatus, every entry with a matching user id is renamed, and the view is
     * refreshed only when at least one was found.
     */
    public void renameShare(String devID, String userName) {
        boolean dataChanged = false;  // 标记数据是否发生变化
        for (int i = 0; i < selectedDeviceShares.size(); i++) {
            if (devID.equals(selectedDeviceShares.get(i).getUserId())) {
                selectedDeviceShares.get(i).setRemark(userName);
                dataChanged = true;
            }
        }
        for (int i = 0; i < allShares.size(); i++) {
            if (devID.equals(allShares.get(i).getUserId())) {
                allShares.get(i).setRemark(userName);
                dataChanged = true;
            }
        }
        for (int i = 0; i < displayedGroups.size(); i++) {
            if (devID.equals(displayedGroups.get(i).getUserId())) {
                displayedGroups.get(i).setRemark(userName);
                dataChanged = true;
            }
        }
        if(dataChanged){
            notifyDataSetChanged();
        }
    }

    /**
     * An entry matches when its user id equals devID and its device id equals userName; at most
     * one entry is removed from each list.
     */
    public void removeShare(String devID, String userName) {
        for (int i = 0; i < selectedDeviceShares.size(); i++) {
            if (devID.equals(selectedDeviceShares.get(i).getUserId()) && userName.equals(selectedDeviceShares.get(i).getDeviceId())) {
                selectedDeviceShares.remove(i);
                break;
            }
        }
        for (int i = 0; i < allShares.size(); i++) {
            if (devID.equals(allShares.get(i).getUserId()) && userName.equals(allShares.get(i).getDeviceId())) {
                allShares.remove(i);
                break;
            }
        }
        // An emptied selection means the current device has no shares left: in sharing mode the
        // listener is told and the method returns without a refresh; otherwise the adapter drops
        // back to the device list and removes the matching group.
        if(selectedDeviceShares.isEmpty()){
            if(sharingMode){
                if(listener!=null){
                    listener.onSharesEmpty();
                }
                return;
            }
            showingDeviceDetail=false;
            for (int i = 0; i < displayedGroups.size(); i++) {
                if (devID.equals(displayedGroups.get(i).getUserId()) && userName.equals(displayedGroups.get(i).getDeviceId())) {
                    displayedGroups.remove(i);
                    break;
                }
            }

        }

        // Checked after the group removal, so deleting the last share of the last device reports
        // empty once here.
        if(displayedGroups.isEmpty()){
            if(listener!=null) listener.onSharesEmpty();
        }

        notifyDataSetChanged();
    }
    /**
     * Each branch sets the visibility, text and enabled state of every view the other branch
     * changes, because a recycled holder may last have been bound in the other mode.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceShareViewHolder shareViewHolder= (DeviceShareViewHolder) holder;
        if(showingDeviceDetail) { //显示分享详细列表
            if (selectedPosition == -1) return; // 防御性检查
            // The per-device list is rebuilt on each bind, in allShares order, which is the same
            // filter getItemCount counts with, so position stays in range.
            DownloadInfo currentInfo =getSharesForDevice(displayedGroups.get(selectedPosition).getDeviceId()).get(position);

             // The layout params object is mutated in place and then passed back to
             // setLayoutParams further down so the new bias takes effect.
             ConstraintLayout.LayoutParams paramsV = (ConstraintLayout.LayoutParams) shareViewHolder.binding.shareOperaIcon.getLayoutParams();
                paramsV.verticalBias = 0.26f;
                if(TextUtils.isEmpty(currentInfo.getRemark())){
                    shareViewHolder.binding.deviceNameText.setText(currentInfo.getUserName());
                }else {
                    shareViewHolder.binding.deviceNameText.setText(currentInfo.getRemark());
                }


                shareViewHolder.binding.shareOperaIcon.setLayoutParams(paramsV);
                shareViewHolder.binding.deviceAmountText.setVisibility(View.GONE);
                shareViewHolder.binding.shareOperaIcon.setVisibility(View.VISIBLE);
                shareViewHolder.binding.permissionNextText.setVisibility(View.VISIBLE);
                shareViewHolder.binding.typeIcon.setVisibility(View.GONE);
                shareViewHolder.binding.deviceIdText.setVisibility(View.GONE);

                shareViewHolder.binding.deviceAmountText.setText(describePermissions(currentInfo.getPermissions()));


                shareViewHolder.binding.deviceAmountText.setVisibility(View.VISIBLE);

                shareViewHolder.binding.myShareTipText.setVisibility(View.GONE);
                shareViewHolder.binding.getRoot().setEnabled(true);
                // Default width limit for a detail row; entries with share state 0 widen it to
                // 150dp below, because their operation icon and next text are hidden.
                shareViewHolder.binding.deviceNameText.setMaxWidth(DensityUtils.dp2px(100.0f));


                if(currentInfo.getShareState()==0){
                    shareViewHolder.binding.deviceNameText.setMaxWidth(DensityUtils.dp2px(150.0f));

                    shareViewHolder.binding.getRoot().setEnabled(false);
                    shareViewHolder.binding.shareOperaIcon.setVisibility(View.GONE);
                    shareViewHolder.binding.permissionNextText.setVisibility(View.GONE);
                    shareViewHolder.binding.myShareTipText.setVisibility(View.VISIBLE);
                }


        }else { //显示分享列表

            // Each row here is the first share of a device, as chosen by regroupByDevice; only its
            // device fields are shown.
            DownloadInfo currentInfo =displayedGroups.get(position);

                ConstraintLayout.LayoutParams paramsV = (ConstraintLayout.LayoutParams) shareViewHolder.binding.shareOperaIcon.getLayoutParams();
                paramsV.verticalBias = 0.5f;
                shareViewHolder.binding.deviceNameText.setMaxWidth(DensityUtils.dp2px(200.0f));


                shareViewHolder.binding.deviceIdText.setVisibility(View.VISIBLE);
                shareViewHolder.binding.deviceIdText.setText(currentInfo.getDeviceId());

                shareViewHolder.binding.shareOperaIcon.setLayoutParams(paramsV);
                shareViewHolder.binding.deviceNameText.setText( currentInfo.getDeviceName());
                shareViewHolder.binding.deviceAmountText.setVisibility(View.VISIBLE);
                // The count is formatted into the string resource, e.g. a device with three
                // entries in allShares gets 3.
                shareViewHolder.binding.deviceAmountText.setText(String.format(context.getString(R.string.me_shared_with_person), getSharesForDevice(displayedGroups.get(position).getDeviceId()).size()));
                shareViewHolder.binding.typeIcon.setVisibility(View.VISIBLE);
                shareViewHolder.binding.shareOperaIcon.setVisibility(View.VISIBLE);
                shareViewHolder.binding.shareOperaIcon.clearColorFilter();
                shareViewHolder.binding.permissionNextText.setVisibility(View.GONE);
                // When the device manager has no wrapper for this id, the generic camera icon is
                // used, the same as for non-dashcam devices.
                DeviceWrapper deviceWrapper=DeviceListManager.getInstance().getDeviceWrapper(currentInfo.getDeviceId());

                if (deviceWrapper != null) {
                    if (deviceWrapper.hasCameraDash()) {
                        if(deviceWrapper.getChannelCount()>1){
                            shareViewHolder.binding.typeIcon.setImageResource(R.mipmap.setting_dashcam_img_switch); //多画面行车记录仪
                        }else {
                            shareViewHolder.binding.typeIcon.setImageResource(R.mipmap.setting_dashcam_img); //单画面行车记录仪
                        }
                    } else {
                        shareViewHolder.binding.typeIcon.setImageResource(R.mipmap.multi_list_device_camera);  //其它摄像类设备
                    }
                } else {
                    shareViewHolder.binding.typeIcon.setImageResource(R.mipmap.multi_list_device_camera);
                }




                shareViewHolder.binding.getRoot().setEnabled(true);
                shareViewHolder.binding.myShareTipText.setVisibility(View.GONE);
        }
    }

    /**
     * Payloads are ignored, so partial updates always trigger a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * Labels are appended in the fixed order 1, 2, 8, 16, 32, separated by commas. If none match,
     * it is empty.
     */
    private String describePermissions(int permissions) {

        // 创建临时对象来检查 permissions
        PermissionManager tempManager = new PermissionManager();
        tempManager.setPermissions(permissions);

        String share="";
        // Each held bit adds a comma and then its label, except the first check, which adds no
        // comma.
        if (tempManager.hasPermission(1)) {
            share += context.getString(R.string.share_Live_Video);

        }
        if (tempManager.hasPermission(2)) {
            share += ","+context.getString(R.string.deviceSetting_video_playback);
        }
        if (tempManager.hasPermission(8)) {
           share += ","+context.getString(R.string.deviceSetting);
        }
        if (tempManager.hasPermission(16)) {
            share += ","+context.getString(R.string.share_alert_message);
        }
        if (tempManager.hasPermission(32)) {
            share += ","+context.getString(R.string.devicelist_Ringer_push);
        }

        // A leading comma appears whenever the first permission is missing but a later one is
        // present, for example when only 2 and 8 are held; it is stripped here.
        return share.startsWith(",") ? share.substring(1) : share;

    }
    @NonNull
    @Override
    public DeviceShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PersonItemDeviceShareBinding binding=PersonItemDeviceShareBinding.inflate(LayoutInflater.from(context),parent,false);
        return new DeviceShareViewHolder(binding);
    }

    @Override
    public int getItemCount(){
        if(showingDeviceDetail){
            // Protects against a selection that no longer fits after displayedGroups shrank.
            if (selectedPosition == -1 || selectedPosition >= displayedGroups.size()) return 0;
            int share_number=0;

            for (DownloadInfo selectedDeviceShare : allShares) {
                if (displayedGroups.get(selectedPosition).getDeviceId().equals(
                        selectedDeviceShare.getDeviceId())) {
                    share_number++;
                }
            }
            return share_number;
        }else {
            return displayedGroups.size();
        }


    }

    // 根据 deviceId 返回对应的 shares
    private List<DownloadInfo> getSharesForDevice(String deviceId) {
        // Returns a new list on each call, so callers may clear or change it without touching
        // allShares.
        List<DownloadInfo> shares = new ArrayList<>();
        for (DownloadInfo info : allShares) {
            if (info.getDeviceId().equals(deviceId)) {
                shares.add(info);
            }
        }
        return shares;
    }

    // 去重的方法，根据 deviceId
    public void regroupByDevice() {
        // The TreeSet keeps the first share it sees for each device id and orders groups by id
        // ascending: shares on devices b, a, b become [a, b], with b represented by the first of
        // its two shares. It doesn't refresh the view; callers must notify afterwards.
        displayedGroups = allShares.stream()
                .collect(Collectors.collectingAndThen(
                        Collectors.toCollection(MyDeviceShareRecycleAdapter::createSortedDeviceSet),
                        ArrayList::new
                ));
    }

    /**
     * Appends copies of every share to the selection without clearing it first, so calling it
     * twice duplicates entries.
     */
    public void copySharesToSelected(){
            List<DownloadInfo> metaList = getShares(); //原本的信息
            for (DownloadInfo meta : metaList) {
                DownloadInfo destination = new DownloadInfo();
                destination.setUserName(meta.getUserName());
                destination.setDeviceName(meta.getDeviceName());
                destination.setShareId(meta.getShareId());
                destination.setUserId(meta.getUserId());
                destination.setDeviceId(meta.getDeviceId());
                destination.setPermissions(meta.getPermissions());
                destination.setShareState(meta.getShareState());
                destination.setShareTime(meta.getShareTime());
                destination.setRemark(meta.getRemark());
                selectedDeviceShares.add(destination);
            }
    }

    // 辅助方法：创建一个按 deviceId 排序的 TreeSet
    private static TreeSet<DownloadInfo> createSortedDeviceSet() {
        // Device ids are compared with their natural String order, and two shares with equal ids
        // count as the same set element.
        return new TreeSet<>(Comparator
                .comparing(DownloadInfo::getDeviceId) // 按 deviceId 升序排序
        );
    }


    public class DeviceShareViewHolder extends RecyclerView.ViewHolder {
        public PersonItemDeviceShareBinding binding;

        public DeviceShareViewHolder(PersonItemDeviceShareBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
            // Only the content layout reacts to clicks, not the whole row.
            binding.contentLayout.setOnClickListener(this::onItemClick);

        }

        void onItemClick(View v){
            // Read at click time rather than at bind time, so the index reflects any changes to
            // the list made since the row was bound.
            int position = getAdapterPosition();

            if (showingDeviceDetail){
                //当前界面显示分享设备的列表界面
                if(listener!=null)   listener.onItemSelected(position);
            }else {
                //当前界面显示的是所有设备的列表界面
                selectedPosition=position;

                // Entering detail mode depends on a listener being set; without one the position
                // is still recorded and the list is refreshed, but it stays in device mode.
                if(listener!=null) {
                    listener.onItemSelected(position);
                    showingDeviceDetail=true;
                    // 将该设备的分享加入到选中列表
                    selectedDeviceShares.clear();
                    selectedDeviceShares.addAll(getSharesForDevice(displayedGroups.get(selectedPosition).getDeviceId()));

                }
                notifyDataSetChanged();
            }
        }


    }

    public interface DeviceShareListener{
        void onSharesEmpty();
        void onItemSelected(int position);



    }


    /**
     * Copies each share field by field, so later edits here never reach the caller's objects; a
     * null or empty input just empties the list. displayedGroups is left as it was until
     * regroupByDevice runs.
     */
    public void setShares(List<DownloadInfo> shares){
        allShares.clear();
        if((shares!=null)&& !shares.isEmpty()){
            for(DownloadInfo share:shares){
                DownloadInfo shareDevice=new DownloadInfo();
                shareDevice.setDeviceId(share.getDeviceId());
                shareDevice.setShareId(share.getShareId());
                shareDevice.setUserName(share.getUserName());
                shareDevice.setDeviceName(share.getDeviceName());
                shareDevice.setUserId(share.getUserId());
                shareDevice.setPermissions(share.getPermissions());
                shareDevice.setShareState(share.getShareState());
                shareDevice.setShareTime(share.getShareTime());
                shareDevice.setRemark(share.getRemark());
                allShares.add(shareDevice);
            }

        }
        notifyDataSetChanged();
    }
    /**
     * Returns the live internal list, not a copy.
     */
    public List<DownloadInfo> getShares(){
        return allShares;

    }

    /**
     * Positions past the end return null; detail mode reads from the selection rather than
     * recomputing from allShares.
     */
    public DownloadInfo getDisplayedItem(int position) {
        if (showingDeviceDetail) {
            return (selectedDeviceShares != null && position <= selectedDeviceShares.size() - 1) ? selectedDeviceShares.get(position) : null;
        }
        return (displayedGroups != null && position <= displayedGroups.size() - 1) ? displayedGroups.get(position) : null;
    }
    public void setListener(DeviceShareListener listener){
        this.listener=listener;
    }

    /**
     * Switching modes doesn't reset selectedPosition, so turning detail on again shows the last
     * device chosen.
     */
    public void setShowingDeviceDetail(boolean val){
        showingDeviceDetail=val;
        notifyDataSetChanged();
    }

    public boolean isShowingDeviceDetail(){
        return showingDeviceDetail;
    }


}
