/*
 * Binds a DevSettingItem to a data-binding checkbox row. The item is handed to the generated
 * binding, which renders its fields.
 */
package com.module.device.settings.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.databinding.DevSettingItemSimpleCheckBinding;

public class ItemSimpleCheckVH extends DmpItemViewHolder<DevSettingItem> {
    public final static int LAYOUT_ID = R.layout.dev_setting_item_simple_check;

    private DevSettingItemSimpleCheckBinding mBinding;


    public ItemSimpleCheckVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View itemView) {
        // DataBindingUtil.bind finds the generated binding class from the layout, so the view must
        // be inflated from a data-binding layout.
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onBindItemData(DevSettingItem item) {
        mBinding.setItem(item);
        // Applies the new item at once rather than on the next frame, so a recycled row never
        // draws the previous item's values.
        mBinding.executePendingBindings();
        item.setChecked(item.isChecked());
    }
}
