/*
 * Shows a section header row by handing the item to a data-binding layout. onCreate binds the root
 * view with the lifecycle owner, and each bind only replaces the item variable.
 */
package com.module.personal.viewholder.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.personal.R;
import com.module.personal.databinding.ViewholderPersonalSettingSectionBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;

public class CommonPersonalItemSectionViewHolder extends DmpItemViewHolder<CommonPersonalSettingItem> {

    public static final int LAYOUT_ID = R.layout.viewholder_personal_setting_section;
    private ViewholderPersonalSettingSectionBinding mBinding;

    public CommonPersonalItemSectionViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    @Override
    protected void onCreate(View rootView) {
        mBinding = DataBindingUtil.bind(rootView);
        // With a lifecycle owner set, LiveData used in the section layout is observed only while
        // that owner is active.
        mBinding.setLifecycleOwner(metaData.lifecycleOwner);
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
    public void onBindItemData(CommonPersonalSettingItem data) {
        // Only the item variable changes per bind; the layout expressions decide what is shown.
        mBinding.setItem(data);
    }

}
