/*
 * Row for a group laid out as a 9-camera grid. onCreate binds this holder as the layout's
 * actionHandler, so its buttons call the inherited preview, playback and settings actions.
 * onBindItemData sets the group as the layout's viewModel and calls executePendingBindings, so a
 * recycled row shows the new group at once rather than on the next frame.
 */
package com.module.device.list.group.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.device.list.R;
import com.module.device.list.databinding.ViewholderGroup9CameraBinding;
import com.module.device.list.group.viewmodel.GroupDeviceListViewModel;

import app.cameragroup.CameraGroupUiData;

public class Group9CameraViewHolder extends BaseGroupCameraViewHolder<ViewholderGroup9CameraBinding> {

    public static final int LAYOUT_ID = R.layout.viewholder_group_9_camera;

    public Group9CameraViewHolder(@NonNull View view, GroupDeviceListViewModel deviceListViewModel) {
        super(view, deviceListViewModel);
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        mBinding.setActionHandler(this);
    }

    @Override
    public void onViewAttachedToWindow() {
    }

    @Override
    public void onViewDetachedFromWindow() {
    }

    @Override
    public void onUnBind() {
        //ignore
    }

    @Override
    public void onBindItemData(CameraGroupUiData data) {
        super.onBindItemData(data);
        mBinding.setViewModel(data);
        mBinding.executePendingBindings();
    }
}
