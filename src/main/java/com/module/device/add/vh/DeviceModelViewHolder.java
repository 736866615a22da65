/*
 * Shows one device model row, with its name as text and its image loaded by Glide from the item's
 * source.
 */
package com.module.device.add.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.add.R;
import com.module.device.add.databinding.ItemDeviceModelLayoutBinding;
import com.module.device.add.pojo.DeviceModelItem;

public class DeviceModelViewHolder
        extends DmpItemViewHolder<DeviceModelItem> {

    public static final int LAYOUT_ID = R.layout.item_device_model_layout;
    private ItemDeviceModelLayoutBinding mBinding;

    public DeviceModelViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onBindItemData(DeviceModelItem value) {
        mBinding.modelName.setText(value.modeName);
        // Glide.with on the root view ties the request to that view's lifecycle, and into() on the
        // reused image view cancels any load still pending from an earlier binding, so a recycled
        // row does not show a stale image.
        Glide.with(mBinding.getRoot()).load(value.getSrc()).into(mBinding.modelImage);
    }

}
