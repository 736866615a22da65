/*
 * Two-option radio row that stores the chosen time-lapse mode in the item's itemObj, as
 * "timelapse1fps" or "timelapse5fps". The checked option's text turns white and the other's black.
 * Binding first applies the item, then installs the change listener, then checks the option
 * matching the stored string.
 */
package com.module.device.settings.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.databinding.DevSettingItemCheckTimeLapseBinding;

public class ItemCheckTimeLapseVH extends DmpItemViewHolder<DevSettingItem> {
    public static final int LAYOUT_ID = R.layout.dev_setting_item_check_time_lapse;
    private DevSettingItemCheckTimeLapseBinding mBinding;

    public ItemCheckTimeLapseVH(@NonNull View itemView) {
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
        mBinding.executePendingBindings();
        // Sets the checked flag to its own current value after the binding has run.
        itemData.setChecked(itemData.isChecked());
        // The listener is set before the initial check below, so that check also applies the text
        // colours. If itemObj matches neither string, both options are unchecked and shown in the
        // unselected colour.
        mBinding.optionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Example: checking rb_fps_1 turns the first option white, turns the second black and
            // stores "timelapse1fps". The listener writes into the item from this bind, replacing
            // any listener from an earlier one.
            if (checkedId == R.id.rb_fps_1) {
                mBinding.firstOption.setTextColor(getColor(R.color.src_white));
                mBinding.secondOption.setTextColor(getColor(R.color.src_black));
                itemData.setItemObj("timelapse1fps");
            } else if (checkedId == R.id.rb_fps_5) {
                mBinding.firstOption.setTextColor(getColor(R.color.src_black));
                mBinding.secondOption.setTextColor(getColor(R.color.src_white));
                itemData.setItemObj("timelapse5fps");
            }
        });
        if ("timelapse1fps".equals(itemData.getItemObj())) {
            mBinding.firstOption.setChecked(true);
        } else if ("timelapse5fps".equals(itemData.getItemObj())) {
            mBinding.secondOption.setChecked(true);
        } else {
            // clearCheck reports -1 to the listener, which matches neither branch. That is why
            // both colours are set here explicitly.
            mBinding.optionGroup.clearCheck();
            mBinding.firstOption.setTextColor(getColor(R.color.src_black));
            mBinding.secondOption.setTextColor(getColor(R.color.src_black));
        }
    }


}
