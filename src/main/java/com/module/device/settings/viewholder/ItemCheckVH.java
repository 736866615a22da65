/*
 * Plain check row. Each bind hands the item to the data-binding layout and applies it at once.
 */
package com.module.device.settings.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.databinding.DevSettingItemCheckBinding;

public class ItemCheckVH extends DmpItemViewHolder<DevSettingItem> {
    public static final int LAYOUT_ID = R.layout.dev_setting_item_check;
    private DevSettingItemCheckBinding mBinding;

    public ItemCheckVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View itemView) {
        mBinding = DataBindingUtil.bind(itemView);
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
    public void onBindItemData(final DevSettingItem itemData) {
        mBinding.setItem(itemData);
        // Applies the binding now rather than on the next frame.
        mBinding.executePendingBindings();
        // Sets the checked flag to its own current value after the binding has run.
        itemData.setChecked(itemData.isChecked());
    }


}
