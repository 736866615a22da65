/*
 * Title row in the settings list. It takes its height and margins from the item status through the
 * base class, and its content from data binding.
 */
package com.module.device.settings.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.databinding.DevSettingItemCommonTitleBinding;

public class ItemCommonTitleVH extends BaseDevSettingVH<DevSettingItem> {
    public static final int LAYOUT_ID = R.layout.dev_setting_item_common_title;
    private DevSettingItemCommonTitleBinding mBinding;

    public ItemCommonTitleVH(@NonNull View itemView) {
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
        // Sets the row height and margins from the item status before the content is bound.
        super.onBindItemData(itemData);
        mBinding.setItem(itemData);
        // Applies the new item at once rather than on the next frame.
        mBinding.executePendingBindings();
    }


}
