/*
 * Lets the user pick a permission for a shared device, then either shares the device to an account
 * or generates a share QR code. initData reads device_id and share_account from the arguments and
 * looks up the device wrapper, and initView hands that wrapper to the permission view, so initData
 * must run first. The OK button reads the chosen permission value. An empty or missing share
 * account selects the QR path, and any other value selects the account path. Both paths show
 * loading, call the share plugin asynchronously, hide loading in the callback and do no further UI
 * work if the host activity is gone or finishing.
 */
package com.module.personal.share.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareQRCodeResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.personal.R;
import com.module.personal.databinding.FragmentSharePermissionBinding;
import com.module.personal.share.DeviceShareActivity;
import com.module.personal.share.base.ShareBaseFragment;
import com.module.personal.share.qr.DeviceShareQrcodeActivity;

import java.util.HashMap;
import java.util.Map;

import app.json.GsonProvider;

import app.response.ApiResult;

/**
 * 选择权限的Fragment
 *
 */
public class SharePermissionFragment extends ShareBaseFragment<FragmentSharePermissionBinding> {
    private DeviceWrapper deviceWrapper;
    private String deviceId;
    private String shareAccount;

    public static SharePermissionFragment newInstance(Bundle args) {
        SharePermissionFragment fragment = new SharePermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onSaveClicked(View v) {
        int permission = binding.viewSharePermission.getPermission();
        if (TextUtils.isEmpty(shareAccount)) {
            //分享到二维码
            genQrcode(permission);
        } else {
            //分享到帐号
            shareToAccount(permission);
        }
    }

    private void shareToAccount(int permission) {
        showLoading(true);
        // 60 * 60 * 24 * 30 evaluates to 2,592,000. The QR path passes 60 * 30 = 1,800 in the
        // matching position.
        DMPDeviceListSDK.getSharePlugin().shareDeviceToAccount(shareAccount, deviceId, permission, 60 * 60 * 24 * 30, 1000000000, this::onShareAccountResult);
    }

    private void onShareAccountResult(ApiResult rawResult, DMPSimpleResult parsedResult) {
        showLoading(false);
        Activity activity = getActivity();
        // The callback can arrive after the user has left, so nothing is started or toasted once
        // the activity is null, finishing or destroyed.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (rawResult.isDone()) {
            Intent intent = new Intent(activity, DeviceShareActivity.class);
            // CLEAR_TOP removes the activities above an existing DeviceShareActivity in the task,
            // so the user lands back on the share list rather than stacking a new copy over this
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("device_id", deviceId);
            activity.startActivity(intent);
        } else {
            // Ack codes are compared as strings. Only these two codes get local messages, and
            // every other failure shows the server's message text.
            if ("322".equals(rawResult.getAck())) {
                //不能和自己分享
                showToast(getString(R.string.share_cannot_share_with_self));
            } else if ("335".equals(rawResult.getAck())) {
                //已经分享给该用户
                showToast(getString(R.string.share_already_shared_with_this_user));
            } else {
                showToast(rawResult.getMsg());
            }

        }
    }

    //生成二维码
    private void genQrcode(int permission) {
        showLoading(true);
        DMPDeviceListSDK.getSharePlugin().genDeviceShareQRCode(deviceId, permission, 60 * 30, 1000000000, this::onQrcodeResult);
    }

    private void onQrcodeResult(ApiResult rawResult, DMPShareQRCodeResult parsedResult) {
        showLoading(false);
        Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (rawResult.isDone()) {
            // The four entries are serialized by Gson into one JSON object, which the QR page
            // encodes as the image content.
            Map<String, Object> params = new HashMap<>(5);
            params.put("deviceId", deviceId);
            params.put("expiration", parsedResult.getShareExpiration());
            params.put("appBound", parsedResult.getAppBound());
            params.put("token", parsedResult.getShareToken());
            String paramsJson = GsonProvider.getGson().toJson(params);
            openQrcodePage(activity, paramsJson);
        } else {
            // Falls back to the network-error string when the server sent no message.
            showToast(TextUtils.isEmpty(rawResult.getMsg()) ? getString(R.string.preview_network_error) : rawResult.getMsg());
        }

    }

    private void openQrcodePage(Activity activity, String paramsJson) {
        Intent intent = new Intent(activity, DeviceShareQrcodeActivity.class);
        // Reuses the fragment's arguments, so device_id and share_account go to the QR page along
        // with qrcode_json. That page reads device_id from the extras for its label.
        Bundle bundle = getArguments();
        // Arguments are null when the fragment was created from an activity with no extras.
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString("qrcode_json", paramsJson);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected FragmentSharePermissionBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentSharePermissionBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments, deviceId, shareAccount and deviceWrapper all stay null, and the empty
        // account then selects the QR path.
        if (null != bundle) {
            deviceId = bundle.getString("device_id");
            shareAccount = bundle.getString("share_account");
            deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        }
    }

    @Override
    protected void initView() {
        binding.viewSharePermission.setDeviceWrapper(deviceWrapper);
        binding.okButton.setOnClickListener(this::onSaveClicked);
    }

}
