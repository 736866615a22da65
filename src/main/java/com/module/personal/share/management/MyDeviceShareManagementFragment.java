/*
 * Lists the shares of the current account's devices and lets the user open one to manage it. A
 * load is two chained SDK calls. The confirmed share list is fetched and turned into DownloadInfo
 * records in shareList. Only then is the account's pending-share status queried, with unconfirmed
 * entries appended before the combined list is sorted and given to the adapter. Edits made in
 * PermissionManagementActivity come back over three LiveDataBus channels and are applied to the
 * adapter in place. When hosted by DeviceShareManagementActivity, the fragment also switches that
 * activity's title bar between list and manage modes, and an optional CountListener receives the
 * number of rows shown for deviceId.
 */
package com.module.personal.share.management;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAccountShareDeviceInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAccountShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareDeviceInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareDeviceList;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.module.common.business.DeviceListManager;
import com.module.personal.R;
import com.module.personal.adapter.MyDeviceShareRecycleAdapter;
import com.module.personal.databinding.PersonActivityDeviceShareManageBinding;
import com.module.personal.share.base.ShareBaseFragment;

import app.toast.CustomToast;

import app.util.PrefsUtils;

import app.download.model.DownloadInfo;

import bus.LiveDataBus;

import app.response.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also serves as the adapter's DeviceShareListener, receiving row taps and the empty-list notice.
 */
public class MyDeviceShareManagementFragment extends ShareBaseFragment<PersonActivityDeviceShareManageBinding> implements MyDeviceShareRecycleAdapter.DeviceShareListener {

    private MyDeviceShareRecycleAdapter adapter;
    /**
     * Holds confirmed entries first and then pending ones for the current load, and is cleared at
     * the start of each confirmed-list result. Each DownloadInfo is reused as a share record: url
     * is the shared account's name, cover the device id, path the device name, pages the
     * permission, duration the expiration, retryCount the create time, finished whether confirmed,
     * and status the confirm status.
     */
    private List<DownloadInfo> shareList;
    /**
     * Non-null only when the host is DeviceShareManagementActivity; used to switch that activity's
     * title bar between modes.
     */
    DeviceShareManagementActivity activity;
    /**
     * Device the rows are narrowed to when a CountListener is set; read from the "device_id"
     * argument and empty when that is absent.
     */
    private String deviceId = "";
    private CountListener countListener;

    /**
     * Starts the load chain; the loading indicator is cleared by whichever later step ends it.
     */
    private void loadShareDeviceList() {
        showLoading(true);
        DMPDeviceListSDK.getSharePlugin().obtainShareDeviceList((apiResult, deviceList) ->
                handleShareDeviceList(apiResult, deviceList));
    }

    /**
     * Second step of a load: appends pending shares to the confirmed entries already in shareList,
     * then sorts and publishes them. If the status query failed or returned nothing, the confirmed
     * entries are published alone, and the empty prompt appears only when there are none.
     */
    private void handleAccountShareResult(ApiResult apiResult, ApiResult statusResult, DMPAccountShareDeviceList accountShareDeviceList) {
        // The SDK callback can arrive after the view is gone, when touching the binding would
        // fail.
        if (isDetached() || binding == null || getContext() == null) {
            return;
        }

        if (!statusResult.isDone() || accountShareDeviceList == null || accountShareDeviceList.getList().isEmpty()) {
            if (shareList.isEmpty()) {
                // The network-error toast appears only when nothing at all can be shown.
                if (getContext() != null && statusResult.isNetworkError()) {
                    CustomToast.makeTextFromString(getContext(), getString(R.string.preview_network_error)).enqueue();
                }
                showLoading(false);
                binding.promptLl.setVisibility(View.VISIBLE);
                binding.shareDeviceRecyclerview.setVisibility(View.GONE);
            } else {
                // Same publish sequence as the success path below; the two must be kept in step.
                sortShareList(shareList);
                adapter.setShares(shareList);
                adapter.copySharesToSelected();
                adapter.regroupByDevice();
                if (countListener != null) {
                    adapter.selectDevice(deviceId);
                    countListener.onCountChanged(adapter.getItemCount());
                    if (adapter.getItemCount() == 0) {
                        binding.promptLl.setVisibility(View.VISIBLE);
                        binding.shareDeviceRecyclerview.setVisibility(View.GONE);
                    }
                }
                showLoading(false);
            }
            return;
        }

        // Pending shares that the other account has not confirmed yet
        for (DMPAccountShareDeviceInfo deviceInfo : accountShareDeviceList.getList()) {
            // Confirmed (status 1) entries already came from the share list, and entries without a
            // user name are dropped.
            if (deviceInfo.getConfirmStatus() == 1 || deviceInfo.getUserName().isEmpty()) {
                continue;
            }

            DownloadInfo share = new DownloadInfo();
            // Pending entries carry the confirm id in label and get no shareId or author, unlike
            // confirmed ones.
            share.setLabel(deviceInfo.getShareConfirmID());
            share.setUrl(deviceInfo.getUserName());
            share.setCover(deviceInfo.getDeviceID());

            String deviceName = DeviceListManager.getInstance().getDeviceName(deviceInfo.getDeviceID(), false);
            // Shares of devices with no name in DeviceListManager are skipped.
            if (TextUtils.isEmpty(deviceName)) {
                continue;
            }
            share.setPath(deviceName);
            share.setPages(deviceInfo.getPermission());
            share.setDuration(deviceInfo.getShareExpiration());
            share.setRetryCount(deviceInfo.getCreateTime());
            share.setFinished(false);
            share.setStatus(deviceInfo.getConfirmStatus());
            shareList.add(share);
        }

        // Neither list yielded a usable entry.
        if (shareList.isEmpty()) {
            binding.promptLl.setVisibility(View.VISIBLE);
            binding.shareDeviceRecyclerview.setVisibility(View.GONE);
            showLoading(false);
            return;
        }

        sortShareList(shareList);
        adapter.setShares(shareList);
        adapter.copySharesToSelected();
        adapter.regroupByDevice();
        // Narrowing to deviceId and reporting the count happen only for callers that registered a
        // CountListener; a count of 0 after narrowing switches to the empty prompt.
        if (countListener != null) {
            adapter.selectDevice(deviceId);
            countListener.onCountChanged(adapter.getItemCount());
            if (adapter.getItemCount() == 0) {
                binding.promptLl.setVisibility(View.VISIBLE);
                binding.shareDeviceRecyclerview.setVisibility(View.GONE);
            }
        }
        showLoading(false);
    }

    /**
     * First step of a load: rebuilds shareList from the confirmed shares, then starts the
     * pending-status query. On failure no query is made and the empty prompt is shown.
     */
    private void handleShareDeviceList(ApiResult apiResult, DMPShareDeviceList deviceList) {
        if (isDetached() || binding == null || getContext() == null) {
            return;
        }

        String userId = UserCache.getInstance().getUserId();
        if (!apiResult.isDone() || deviceList == null) {
            if (getContext() != null && apiResult.isNetworkError()) {
                CustomToast.makeTextFromString(getContext(), getString(R.string.preview_network_error)).enqueue();
            }
            showLoading(false);
            binding.promptLl.setVisibility(View.VISIBLE);
            binding.shareDeviceRecyclerview.setVisibility(View.GONE);
            return;
        }

        // Clearing here keeps a reload from duplicating rows; pending entries are appended later
        // by handleAccountShareResult.
        shareList.clear();
        for (DMPShareDeviceInfo deviceInfo : deviceList.getList()) {
            if (deviceInfo.getUserName().isEmpty()) {
                continue;
            }

            // This local shadows the deviceId field used for narrowing the rows.
            String deviceId = deviceInfo.getDeviceID();
            String targetUserId = deviceInfo.getUserID();
            String shareId = deviceInfo.getShareID();

            DownloadInfo share = new DownloadInfo();
            share.setShareId(shareId);
            share.setAuthor(targetUserId);
            share.setUrl(deviceInfo.getUserName());

            String deviceName = DeviceListManager.getInstance().getDeviceName(deviceId, false);
            if (TextUtils.isEmpty(deviceName)) {
                continue;
            }
            share.setPath(deviceName);
            share.setCover(deviceInfo.getDeviceID());
            share.setPages(deviceInfo.getPermission());
            share.setDuration(deviceInfo.getShareExpiration());
            share.setRetryCount(deviceInfo.getCreateTime());
            // Confirmed entries are fixed at status 1, which the sort and the pending-entry filter
            // both rely on.
            share.setFinished(true);
            share.setStatus(1);
            // Remarks are stored locally per shared user and current account
            String remarkKey = "share_device_remarks_" + targetUserId + "#" + userId;
            share.setMessage(PrefsUtils.getString(remarkKey, ""));
            shareList.add(share);
        }

        DMPDeviceListSDK.getSharePlugin().queryAccountShareDeviceStatus((statusResult, result) ->
                handleAccountShareResult(apiResult, statusResult, result));
    }

    /**
     * Any exception from sorting is printed and swallowed, so publishing goes on with the list as
     * it stands.
     */
    private void sortShareList(List<DownloadInfo> downloadInfoList) {
        try {
            Collections.sort(downloadInfoList, MyDeviceShareManagementFragment::compareByShareTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares statuses only, ascending; creation time is not consulted. Collections.sort is
     * stable, so confirmed entries (all status 1) keep server order, a pending entry with status 0
     * would sort before them, and one with status 2 after them.
     */
    private static int compareByShareTime(DownloadInfo downloadInfo1, DownloadInfo downloadInfo2) {
        int time = 0;
        if (downloadInfo1.getStatus() < downloadInfo2.getStatus()) {
            time = -1;
        } else if (downloadInfo1.getStatus() == downloadInfo2.getStatus()) {
            time = 0;
        } else {
            time = 1;
        }
        return time;
    }

    /**
     * Payload posted by PermissionManagementActivity after a cancel: [shared user id, device id].
     */
    private void onDeleteShareDevice(String[] deletedInfo) {
        adapter.removeShare(deletedInfo[0], deletedInfo[1]);
    }

    /**
     * Payload: [shared user id, new remark].
     */
    private void onRemarksChanged(String[] changeInfo) {
        adapter.renameShare(changeInfo[0], changeInfo[1]);
    }

    /**
     * Hands the adapter the shared user id (author), the new permission and the remark taken from
     * the posted DownloadInfo.
     */
    private void onPermissionChanged(DownloadInfo changedShare) {
        adapter.updateShareStatus(changedShare.getAuthor(), changedShare.getPages(), changedShare.getMessage());
    }

    public static MyDeviceShareManagementFragment newInstance(Bundle args) {
        MyDeviceShareManagementFragment fragment = new MyDeviceShareManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the host title bar to list mode and reports a count of zero.
     */
    @Override
    public void onSharesEmpty() {
        binding.promptLl.setVisibility(View.VISIBLE);
        binding.shareDeviceRecyclerview.setVisibility(View.GONE);
        if (activity != null) {
            activity.binding.listModeLayout.setVisibility(View.VISIBLE);
            activity.binding.manageModeLayout.setVisibility(View.GONE);
            activity.binding.titleText.setText(getString(R.string.me_shared_device_list));
        }
        if (countListener != null) {
            countListener.onCountChanged(0);
        }
    }

    @Override
    protected void initData() {
        // Created before loadShareDeviceList, because the SDK callbacks write into it.
        shareList = new ArrayList<>();
        adapter = new MyDeviceShareRecycleAdapter(getContext());
        adapter.setListener(this);
        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getString("device_id", "");
        }
        // Without that host, rows open PermissionManagementActivity directly on tap.
        if (getActivity() instanceof DeviceShareManagementActivity) {
            activity = (DeviceShareManagementActivity) getActivity();
        } else {
            adapter.setShowingDeviceDetail(true);
        }
        // Each of these channels is posted by PermissionManagementActivity after a successful edit
        // or cancel.
        LiveDataBus.get().with("notify_delete_share_device", String[].class).observe(this, this::onDeleteShareDevice);
        LiveDataBus.get().with("change_share_user_remarks", String[].class).observe(this, this::onRemarksChanged);
        LiveDataBus.get().with("change_share_device_permission", DownloadInfo.class).observe(this, this::onPermissionChanged);
        loadShareDeviceList();
    }

    @Override
    protected void initView() {
        binding.emptyTv.setText(getString(R.string.me_no_sharing_yet));
        binding.shareDeviceRecyclerview.setAdapter(adapter);
        binding.shareDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.shareDeviceRecyclerview.setVisibility(View.VISIBLE);
        binding.promptLl.setVisibility(View.GONE);
    }

    /**
     * Back handling: returns false when it used the press to leave device-detail mode and restore
     * the list title bar, and true when there was nothing to leave.
     */
    protected boolean exitSelectionMode() {
        if (adapter.isShowingDeviceDetail()) {
            adapter.setShowingDeviceDetail(false);
            if (activity != null) {
                activity.binding.listModeLayout.setVisibility(View.VISIBLE);
                activity.binding.manageModeLayout.setVisibility(View.GONE);
                activity.binding.titleText.setText(getString(R.string.me_shared_device_list));
            }
            return false;
        }
        return true;
    }


    @SuppressLint("StringFormatMatches")
    @Override
    public void onItemSelected(int position) {
        // In list mode, a tap switches the host title bar to manage mode and refreshes the tapped
        // entry's remark from preferences, where PermissionManagementActivity may have saved a
        // newer one; in detail mode, it opens the editor for the displayed row.
        if (!adapter.isShowingDeviceDetail()) {
            if (activity != null) {
                activity.binding.listModeLayout.setVisibility(View.GONE);
                activity.binding.manageModeLayout.setVisibility(View.VISIBLE);
                activity.binding.titleText.setText(getString(R.string.me_user_sharing_management));
                String userId = UserCache.getInstance().getUserId();

                DownloadInfo share = shareList.get(position);
                String remarkKey = "share_device_remarks_" + share.getAuthor() + "#" + userId;
                String remarks = PrefsUtils.getString(remarkKey, "");
                // Redraws only when the stored remark differs.
                if (!remarks.equals(share.getMessage())) {
                    share.setMessage(remarks);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            DownloadInfo share = adapter.getDisplayedItem(position);
            if (share != null) {
                // Keys must match those read by PermissionManagementActivity.readIntentExtras; the
                // account name is sent under both the account key and the user-name key.
                Bundle bundle = new Bundle();
                bundle.putString("personal_share_account", share.getUrl());
                bundle.putString("personal_share_device_nick", share.getPath());
                bundle.putInt("personal_share_permission", share.getPages());
                bundle.putString("personal_share_user_id", share.getAuthor());
                bundle.putString("personal_share_device_id", share.getCover());
                // Key includes a trailing space; PermissionManagementActivity reads the same key
                bundle.putLong("personal_share_expiration ", share.getDuration());
                bundle.putString("personal_share_user_name", share.getUrl());
                bundle.putString("personal_share_share_id", share.getTitle());
                Intent intent = new Intent(getContext(), PermissionManagementActivity.class);
                startActivity(intent.putExtras(bundle));
            }
        }
    }

    @Override
    protected PersonActivityDeviceShareManageBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PersonActivityDeviceShareManageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops the delete and permission channels from the bus when the view goes away.
        super.onDestroyView();
        LiveDataBus.get().remove("notify_delete_share_device");
        LiveDataBus.get().remove("change_share_device_permission");
    }

    /**
     * Receives the number of rows shown after narrowing to deviceId, and 0 when the list empties.
     */
    public interface CountListener {
        void onCountChanged(int count);
    }

    /**
     * Must be set before a load finishes to affect it, since the narrowing and the count run only
     * when a listener is present.
     */
    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }
}
