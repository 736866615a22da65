/*
 * Lists the devices shared with the user and lets them accept pending shares. initData fetches the
 * received-share list from the device-list SDK and takes the online devices. The load callback
 * appends those devices as already-confirmed rows, fills the adapter, and shows the host
 * activity's newTipIcon while any share has confirm status 0. Accepting a row calls
 * confirmReceivedShareDevice; on success the row is marked confirmed, the tip is recomputed and a
 * device-list refresh is posted on LiveDataBus. Callbacks check detachment, binding and context
 * first, because they can arrive after the view is gone.
 */
package com.module.personal.share.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPReceivedShareDeviceInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPReceivedShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.personal.R;
import com.module.personal.adapter.FriendDeviceShareRecycleAdapter;
import com.module.personal.databinding.PersonActivityDeviceShareManageBinding;
import com.module.personal.share.base.ShareBaseFragment;

import app.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import app.response.ApiResult;

import bus.LiveDataBus;

public class FriendDeviceShareManagementFragment extends ShareBaseFragment<PersonActivityDeviceShareManageBinding> {

    private List<DMPReceivedShareDeviceInfo> receivedList;
    private List<DeviceWrapper> devices;
    private FriendDeviceShareRecycleAdapter adapter;
    /**
     * Set only when hosted by DeviceShareManagementActivity; otherwise it stays null and the tip
     * icon is left alone.
     */
    private DeviceShareManagementActivity activity;

    /**
     * Every online device becomes a row with confirm status 1, so it never counts as pending. Its
     * name field gets the product id, and its permission comes from the cached info. With 2
     * received shares and 3 online devices, the list ends up with 5 rows.
     */
    private void buildReceivedList() {
        // 构建被分享的列表
        for (DeviceWrapper device : devices) {
            DMPReceivedShareDeviceInfo shareInfo = new DMPReceivedShareDeviceInfo();
            shareInfo.setConfirmStatus(1);
            shareInfo.setDeviceID(device.getDeviceId());
            shareInfo.setDeviceName(device.getProductId());
            shareInfo.setPermission(device.getCacheInfo().getPermission());
            receivedList.add(shareInfo);
        }
    }

    /**
     * 判断是否有对你分享的设备待确认
     *
     * @return true:有待确认类型的分享设备
     */
    private boolean hasPendingConfirm(List<DMPReceivedShareDeviceInfo> list) {
        // Stops at the first entry with status 0; an empty list gives false.
        for (DMPReceivedShareDeviceInfo info : list) {
            if (info.getConfirmStatus() == 0) {
                return true;
            }
        }
        return false;
    }

    private void loadReceivedShares() {
        showLoading(true);
        DMPDeviceListSDK.getSharePlugin()
                .obtainReceivedShareDeviceList(this::onReceivedSharesLoaded);
    }

    private void onReceivedSharesLoaded(ApiResult apiResult, DMPReceivedShareDeviceList list) {
        if (isDetached()) {
            return;
        }
        if (binding == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }
        if (apiResult.isDone()) {
            // The tip reflects only the server list, which is checked before local devices are
            // appended.
            if (activity != null) {
                activity.binding.newTipIcon.setVisibility(list != null && hasPendingConfirm(list.getList()) ? View.VISIBLE : View.GONE);
            }

            // 别人分享给你的设备
            if (list != null && !list.getList().isEmpty()) {
                receivedList.addAll(list.getList());
            }

            // 追加设备列表中已有的设备
            buildReceivedList();

            // This is empty only when both the server list and the online devices gave nothing;
            // then the prompt replaces the list.
            if (receivedList.isEmpty()) {
                if (apiResult.isNetworkError()) {
                    CustomToast.makeTextFromString(getContext(), getString(R.string.preview_network_error)).enqueue();
                }
                showLoading(false);
                binding.promptLl.setVisibility(View.VISIBLE);
                binding.shareDeviceRecyclerview.setVisibility(View.GONE);
                return;
            }
            adapter.setDevices(receivedList);
            showLoading(false);
        } else {
            // A failed load shows the network toast only for network errors, and in every case
            // ends on the prompt.
            if (apiResult.isNetworkError()) {
                CustomToast.makeTextFromString(getContext(), getString(R.string.preview_network_error)).enqueue();
            }
            showLoading(false);
            binding.promptLl.setVisibility(View.VISIBLE);
            binding.shareDeviceRecyclerview.setVisibility(View.GONE);
        }
    }

    private void onConfirmResult(int position, ApiResult apiResult, DMPSimpleResult result) {
        if (isDetached()) {
            return;
        }
        if (binding == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (apiResult.isDone()) {
            // position is the row index captured when Accept was tapped.
            DMPReceivedShareDeviceInfo shareInfo = adapter.getDevices().get(position);
            shareInfo.setConfirmStatus(1);
            CustomToast
                    .makeTextFromString(getContext(), getString(R.string.share_Accepted_successfully))
                    .enqueue();
            notifyDeviceListRefresh();
            // 更新待确认提醒点
            if (activity != null) {
                // The tip is recomputed over the adapter's rows, which now include the newly
                // accepted one with status 1.
                activity.binding.newTipIcon.setVisibility(hasPendingConfirm(adapter.getDevices()) ? View.VISIBLE : View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Code 521 shows the share_has_deleted_the_devic message; every other failure shows
            // the network error.
            if (apiResult.getCode() == 521) {
                CustomToast.makeTextFromString(
                        getContext(), getString(R.string.share_has_deleted_the_devic))
                        .enqueue();
            } else {
                CustomToast
                        .makeTextFromString(getContext(), getString(R.string.preview_network_error))
                        .enqueue();
            }
        }
    }

    //Accept
    private void confirmShare(int position) {
        // Sends the row's share confirm id, with 1 as the SDK's second argument; the result comes
        // back in onConfirmResult with the same position.
        DMPReceivedShareDeviceInfo shareInfo = adapter.getDevices().get(position);
        String sharedID = shareInfo.getShareConfirmID();
        DMPDeviceListSDK.getSharePlugin()
                .confirmReceivedShareDevice(
                        sharedID,
                        1,
                        (apiResult, result) -> onConfirmResult(position, apiResult, result));
    }

    public static FriendDeviceShareManagementFragment newInstance(Bundle param1) {
        FriendDeviceShareManagementFragment fragment = new FriendDeviceShareManagementFragment();
        fragment.setArguments(param1);
        return fragment;
    }


    private void notifyDeviceListRefresh() {
        Bundle bundle = new Bundle();
        // Asks listeners on notify_refresh_device_list to refresh, with
        // bundle_add_list_add_by_id_refresh set to true.
        bundle.putBoolean("bundle_add_list_add_by_id_refresh", true);
        LiveDataBus.get().with("notify_refresh_device_list", Bundle.class).postValue(bundle);
    }

    @Override
    protected PersonActivityDeviceShareManageBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PersonActivityDeviceShareManageBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData() {
        if (getActivity() instanceof DeviceShareManagementActivity) {
            activity = (DeviceShareManagementActivity) getActivity();
        }
        // The adapter and lists are created here, before initView attaches the adapter, so the
        // load callback finds them in place.
        adapter = new FriendDeviceShareRecycleAdapter(getContext());
        devices = new ArrayList<>();
        receivedList = new ArrayList<>();
        devices = DeviceListManager.getInstance().getOnlineDevices();
        //获取被分享的设备数据
        loadReceivedShares();
    }

    @Override
    protected void initView() {
        binding.emptyTv.setText(getString(R.string.me_no_sharing_yet));
        binding.shareDeviceRecyclerview.setAdapter(adapter);
        binding.shareDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts shown and the prompt hidden; onReceivedSharesLoaded swaps them when
        // nothing loads.
        binding.shareDeviceRecyclerview.setVisibility(View.VISIBLE);
        binding.promptLl.setVisibility(View.GONE);
        adapter.setOnAcceptListener(position -> confirmShare(position));

    }
}
