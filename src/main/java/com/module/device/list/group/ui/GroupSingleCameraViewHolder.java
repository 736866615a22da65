/*
 * Row for a group shown as a single camera card. onCreate binds this holder as the layout's
 * clickHandler, so its buttons call the inherited preview, playback and settings actions.
 * onBindItemData sets the group as cardItem and calls executePendingBindings, so a recycled row
 * shows the new group at once rather than on the next frame.
 */
package com.module.device.list.group.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.device.list.R;
import com.module.device.list.databinding.ViewholderGroupSingle1CameraBinding;
import com.module.device.list.group.viewmodel.GroupDeviceListViewModel;

import app.cameragroup.CameraGroupUiData;

public class GroupSingleCameraViewHolder extends BaseGroupCameraViewHolder<ViewholderGroupSingle1CameraBinding> {

    public static final int LAYOUT_ID = R.layout.viewholder_group_single_1_camera;

    public GroupSingleCameraViewHolder(@NonNull View view,GroupDeviceListViewModel viewModel) {
        super(view,viewModel);
    }


    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        mBinding.setClickHandler(this);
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
        mBinding.setCardItem(data);
        mBinding.executePendingBindings();
    }
}
