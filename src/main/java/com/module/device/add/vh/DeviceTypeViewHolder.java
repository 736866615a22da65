/*
 * Draws one entry in the device type list, switching between a selected and an unselected look
 * based on the item's isChecked flag.
 */
package com.module.device.add.vh;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.add.R;
import com.module.device.add.databinding.ItemDeviceTypeLayoutBinding;
import com.module.device.add.pojo.DeviceTypeItem;

public class DeviceTypeViewHolder
        extends DmpItemViewHolder<DeviceTypeItem> {

    public static final int LAYOUT_ID = R.layout.item_device_type_layout;
    private ItemDeviceTypeLayoutBinding mBinding;

    public DeviceTypeViewHolder(@NonNull View itemView) {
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
    public void onBindItemData(DeviceTypeItem value) {
        mBinding.tvDeviceType.setText(value.deviceTypeName);
        // Both branches set the same three properties (background, indicator visibility and text
        // color) because holders are reused; leaving one out would carry the previous row's look
        // into this one.
        if (value.isChecked) {
            mBinding.getRoot().setBackgroundColor(metaData.context.getColor(R.color.white));
            mBinding.viewDeviceTypeIndicator.setVisibility(View.VISIBLE);
            // The selected text color comes from the src_c1 resource, and the null theme means no
            // theme attributes are resolved.
            mBinding.tvDeviceType.setTextColor(ResourcesCompat.getColor(mBinding.tvDeviceType.getResources(),R.color.src_c1,null));
        } else {
            mBinding.getRoot().setBackgroundColor(metaData.context.getColor(R.color.transparent));
            mBinding.viewDeviceTypeIndicator.setVisibility(View.GONE);
            // Unselected rows use a fixed hex text color instead of a resource, so resource or
            // theme changes do not reach it.
            mBinding.tvDeviceType.setTextColor(Color.parseColor("#666666"));
        }
    }

}
