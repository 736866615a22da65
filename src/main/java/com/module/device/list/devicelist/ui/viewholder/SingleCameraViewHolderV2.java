/*
 * Renders a single-camera row from a CameraItem through data binding. onCreate sets the holder as
 * the binding's click handler and builds thumbObserver, which loads each thumbnail into rightIcon
 * with Glide. onBindItemData binds the item, observes its thumbnail and sets the lock icon, and
 * onUnBind removes the thumbnail observer. Permission flags gate preview and playback, the
 * view-state setters toggle detailText, container and leftIcon per connection state, and the edit
 * action opens a rename dialog.
 */
package com.module.device.list.devicelist.ui.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.module.common.business.DeviceFlagChecker;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceNameUtils;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.InputDialog;
import com.module.device.list.R;
import com.module.device.list.databinding.ViewholderSingleCameraBinding;
import com.module.device.list.devicelist.viewmodel.DeviceListViewModel;

import item.CameraItem;

import app.response.ApiResult;

import app.toast.CustomToast;

public class SingleCameraViewHolderV2 extends BaseDeviceViewHolder<ViewholderSingleCameraBinding, CameraItem> {
    public static final int LAYOUT_ID = R.layout.viewholder_single_camera;
    private Observer<String> thumbObserver;
    private InputDialog mEditNameDialog;

    public SingleCameraViewHolderV2(@NonNull View view, DeviceListViewModel viewModel) {
        super(view, viewModel);
    }

    @Override
    protected boolean isNotAllowPlayBack() {
        // Playback needs permission flag 2 and preview flag 1; a missing flag makes the predicate
        // true and blocks that mode.
        return !DeviceFlagChecker.hasRequiredFlags(mData.getDeviceInfo().getPermissionFlags(), 2);
    }

    @Override
    protected boolean isNotAllowPreView() {
        return !DeviceFlagChecker.hasRequiredFlags(mData.getDeviceInfo().getPermissionFlags(), 1);
    }

    @Override
    protected void onCreate(View itemView) {
        super.onCreate(itemView);
        mBinding.setClickHandler(this);
        thumbObserver = new Observer<String>() {
            @Override
            public void onChanged(String thumb) {
                // Each new thumbnail value starts a fresh bitmap load into the same ImageView,
                // showing the default card while loading and fading in with alpha_anim.
                RequestBuilder<?> builder = Glide.with(metaData.context).asBitmap().load(thumb);
                builder.placeholder(R.mipmap.devicelist_card_default)
                        .transition(GenericTransitionOptions.with(R.anim.alpha_anim))
                        .into(mBinding.rightIcon);
            }
        };
    }

    @Override
    protected void onMoreEditClick() {
        // The rename dialog is prefilled with the current name as both hint and content. On
        // confirm, checkDeviceName validates the input; an empty result aborts and leaves the
        // dialog open.
        mEditNameDialog = new InputDialog.MaterialEditDialogBuilder(getContext())
                .setTitleRes(R.string.devicelist_device_name)
                .setHint(mData.getName())
                .setContent(mData.getName())
                .setInputFilter(13, 26, 26)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(new InputDialog.ButtonClickListener() {
                    // On success the new name goes to the item, to the wrapper when one exists,
                    // and to statusText; on failure a toast is shown. The dialog is dismissed in
                    // both cases.
                    private void handleNameResult(String newName, ApiResult apiResult, DMPSimpleResult result) {
                        dismissLoading();
                        if (apiResult.isDone()) {
                            mData.setName(newName);
                            DeviceWrapper deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(mData.getDeviceId());
                            if (deviceWrapper != null) {
                                deviceWrapper.setDeviceName(newName);
                            }
                            mBinding.statusText.setText(newName);
                        } else {
                            CustomToast.makeTextFromString(getContext(),
                                    getContext().getString(R.string.devicelist_failed_set_name)).enqueue();
                        }
                        mEditNameDialog.dismiss();
                    }

                    @Override
                    public void onClick(View v) {
                        String nameText = mEditNameDialog.getEditText().getText().toString();
                        String newDevName = DeviceNameUtils.checkDeviceName(getContext(), mData.getDeviceInfo(), nameText);
                        if (TextUtils.isEmpty(newDevName)) {
                            return;
                        }
                        showLoading();
                        DeviceNameUtils.modifyDeviceName(mData.getDeviceInfo(), newDevName, (apiResult, result) -> {
                            handleNameResult(newDevName, apiResult, result);
                        });
                    }
                })
                .show();
    }

    @Override
    public void onUnBind() {
        super.onUnBind();
        // Pairs with the observe call in onBindItemData, so a recycled holder stops loading the
        // previous item's thumbnail.
        mData.getThumb().removeObserver(thumbObserver);
    }

    @Override
    protected void setViewStateIsConnecting() {

        // Connecting shows detailText and leftIcon and hides container; offline and online hide
        // detailText but still set its text; idle leaves leftIcon untouched.
        mBinding.detailText.setVisibility(View.VISIBLE);
        mBinding.detailText.setText(getString(R.string.connecting));
        mBinding.container.setVisibility(View.GONE);
        mBinding.leftIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setViewStateIsIdle() {

        mBinding.container.setVisibility(View.GONE);
        mBinding.detailText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setViewStateIsOffline() {

        mBinding.detailText.setVisibility(View.GONE);
        mBinding.detailText.setText(getString(R.string.offline));
        mBinding.container.setVisibility(View.VISIBLE);
        mBinding.leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected void setViewStateIsOnLine() {
        mBinding.detailText.setVisibility(View.GONE);
        mBinding.detailText.setText(getString(R.string.online));
        mBinding.container.setVisibility(View.GONE);
        mBinding.leftIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindItemData(CameraItem itemData) {
        super.onBindItemData(itemData);
        mBinding.setCameraItem(itemData);
        // Applies the new item's bindings immediately, so a recycled row does not briefly show the
        // previous device's values.
        mBinding.executePendingBindings();
        itemData.getThumb().observe(metaData.lifecycleOwner, thumbObserver);
        // Own devices show the lock icon; shared ones make it INVISIBLE, which keeps its layout
        // space.
        if (mData.isShared()) {
            mBinding.lockIcon.setVisibility(View.INVISIBLE);
        } else {
            mBinding.lockIcon.setVisibility(View.VISIBLE);
        }

    }
}
