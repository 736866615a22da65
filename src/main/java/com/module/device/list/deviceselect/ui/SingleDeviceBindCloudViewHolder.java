/*
 * Renders one device row in the cloud-service picker. The right icon toggles the row's selection
 * through selectCloud and unselectCloud. Tapping the cloud area opens the cloud store page for the
 * device's model in a common H5 screen. Binding loads the device image, sets the row label from
 * its address and busy flag, and observes the busy LiveData to hide or show the cloud area;
 * unbinding removes that observer.
 */
package com.module.device.list.deviceselect.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.route.Navigation;

import com.bumptech.glide.Glide;
import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.common.log.JaLog;
import com.module.device.list.R;
import com.module.device.list.databinding.ViewholderBindServiceCloudBinding;

import com.module.common.business.ServiceUrlConfig;

import app.device.item.BasicDeviceItem;

public class SingleDeviceBindCloudViewHolder extends BaseDataBindingViewHolder<ViewholderBindServiceCloudBinding, BasicDeviceItem> {
    public static final int LAYOUT_ID = R.layout.viewholder_bind_service_cloud;
    private DeviceSelectViewModel mViewModel;

    public SingleDeviceBindCloudViewHolder(@NonNull View itemView, DeviceSelectViewModel viewModel) {
        super(itemView);
        this.mViewModel = viewModel;
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        // The connected flag decides the direction: an unticked item is selected and a ticked one
        // is unselected.
        mBinding.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.isConnected()) {
                    mViewModel.selectCloud(mData);
                } else {
                    mViewModel.unselectCloud(mData);
                }
            }
        });
        mBinding.cloudContainer.setOnClickListener(new View.OnClickListener() {
            // Builds the log text passed to JaLog.infoLazy below.
            private static String urlLog(String url) {
                return "the url is" + url;
            }

            @Override
            public void onClick(View v) {
                // The store url is looked up from the device's model.
                String url = ServiceUrlConfig.getCloudStoreUrl(mData.getModel());
                JaLog.infoLazy("DMP_Group", () -> urlLog(url));
                // Arguments passed to the H5 activity: the url, a flag that hides its toolbar, and
                // the destination tag cloud_store.
                Bundle bundle = new Bundle();
                bundle.putString("key_url", url);
                bundle.putBoolean("key_show_tool_bar", false);
                bundle.putString("open_destination", "cloud_store");
                // Navigation takes the target activity as a class-name string.
                Navigation.navigate("com.module.common.h5.CommonH5Activity", bundle);
            }
        });
    }

    /**
     * Attach and detach do nothing; the observer is added in onBindItemData and removed in
     * onUnBind.
     */
    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    /**
     * When busy is true, the cloud area is hidden but keeps its layout space, since INVISIBLE
     * still takes room; when busy is false, the area is shown again.
     */
    private Observer<Boolean> observer = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                mBinding.cloudContainer.setVisibility(View.INVISIBLE);
            } else {
                mBinding.cloudContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onUnBind() {
        // Detaches from the previous item's busy LiveData before the holder is reused.
        mData.getBusy().removeObserver(observer);
    }

    @Override
    public void onBindItemData(BasicDeviceItem data) {
        super.onBindItemData(data);
        mBinding.setState(data);
        mBinding.executePendingBindings();
        // The image is loaded from the value of getName, and the placeholder is shown while the
        // request is pending.
        Glide.with(metaData.context)
                .load(data.getName())
                .placeholder(R.mipmap.device_multi_img_device)
                .into(mBinding.deviceImage);
        // The label is fixed at bind time: the address alone when busy is TRUE, otherwise the
        // address followed by (Not Activated), which also covers false or no value yet. The
        // observer only toggles the cloud area and does not change this text.
        if (mData.getBusy().getValue() == Boolean.TRUE) {
            mBinding.nameText.setText(mData.getAddress());
        } else {
            mBinding.nameText.setText(mData.getAddress() + "(Not Activated)");
        }
        // Observation is tied to metaData.lifecycleOwner and lasts until onUnBind removes it.
        mData.getBusy().observe(metaData.lifecycleOwner, observer);
    }
}
