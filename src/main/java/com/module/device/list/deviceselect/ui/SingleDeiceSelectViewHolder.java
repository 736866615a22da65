/*
 * Renders one device row in the camera picker and turns taps on its select icon into calls on
 * DeviceSelectViewModel. Binding fills the data-binding layout and loads the device image. It then
 * sets the borders from the item's connect-state LiveData and keeps observing it, and unbinding
 * removes that observer. Selection is capped by canSelectMore, and a toast is shown when the limit
 * is reached.
 */
package com.module.device.list.deviceselect.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.common.business.DeviceWrapper;
import com.module.device.list.R;
import com.module.device.list.databinding.ViewholderSelectSingleDeviceBinding;

import app.device.item.ConnectStateDeviceItem;

public class SingleDeiceSelectViewHolder extends BaseDataBindingViewHolder<ViewholderSelectSingleDeviceBinding, ConnectStateDeviceItem> {

    private DeviceSelectViewModel mViewModel;
    public static final int LAYOUT_ID = R.layout.viewholder_select_single_device;

    public SingleDeiceSelectViewHolder(@NonNull View itemView, DeviceSelectViewModel viewModel) {
        super(itemView);
        this.mViewModel = viewModel;
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        // Each tap toggles the item: an unticked item is selected only while fewer than 16 cameras
        // are picked, and a ticked one is always unselected.
        mBinding.selectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.isConnected()) {
                    if (mViewModel.canSelectMore()) {
                        mViewModel.selectDevice(mData);
                    } else {
                        showToast(getString(R.string.devicelist_up_cameras_selected));
                    }
                } else {
                    mViewModel.unselectDevice(mData);
                }
            }
        });


    }

    /**
     * Attach and detach do nothing; the observer's lifetime is handled in onBindItemData and
     * onUnBind.
     */
    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    /**
     * One observer per holder: CONNECT_SUCCESS shows offlineBorder and hides selectedBorder, and
     * every other value, null included, does the reverse.
     */
    private Observer<DeviceWrapper.DeviceConnectState> observer = new Observer<DeviceWrapper.DeviceConnectState>() {
        @Override
        public void onChanged(DeviceWrapper.DeviceConnectState deviceConnectState) {
            if (deviceConnectState == DeviceWrapper.DeviceConnectState.CONNECT_SUCCESS) {
                mBinding.offlineBorder.setVisibility(View.VISIBLE);
                mBinding.selectedBorder.setVisibility(View.INVISIBLE);
            } else {
                mBinding.selectedBorder.setVisibility(View.VISIBLE);
                mBinding.offlineBorder.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onUnBind() {
        // Needed because the holder is rebound to other items; without it, the old item's LiveData
        // would keep changing this holder's borders.
        mData.getConnectState().removeObserver(observer);
    }

    @Override
    public void onBindItemData(ConnectStateDeviceItem data) {
        super.onBindItemData(data);
        mBinding.setDeviceItem(data);
        mBinding.executePendingBindings();
        // The image is loaded from the value of getName, and the placeholder is shown while the
        // request is pending.
        Glide.with(metaData.context)
                .load(data.getName())
                .placeholder(R.mipmap.device_multi_img_device)
                .into(mBinding.onlineIcon);
        // Sets the borders from the current value straight away, by the same rule as the observer.
        if (data.getConnectState() != null) {
            if (data.getConnectState().getValue() == DeviceWrapper.DeviceConnectState.CONNECT_SUCCESS) {
                mBinding.offlineBorder.setVisibility(View.VISIBLE);
                mBinding.selectedBorder.setVisibility(View.INVISIBLE);
            } else {
                mBinding.selectedBorder.setVisibility(View.VISIBLE);
                mBinding.offlineBorder.setVisibility(View.INVISIBLE);
            }
        }
        // Observation is tied to metaData.lifecycleOwner and lasts until onUnBind removes it.
        data.getConnectState().observe(metaData.lifecycleOwner, observer);
    }
}
