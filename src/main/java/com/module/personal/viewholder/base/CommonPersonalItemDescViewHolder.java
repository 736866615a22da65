/*
 * Shows a description row by handing the item to a data-binding layout. onCreate binds the root
 * view and sets the lifecycle owner, and onBindItemData only sets the item variable.
 */
package com.module.personal.viewholder.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.personal.R;
import com.module.personal.databinding.ViewholderPersonalSettingDescBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;

public class CommonPersonalItemDescViewHolder extends DmpItemViewHolder<CommonPersonalSettingItem> {

    public static final int LAYOUT_ID = R.layout.viewholder_personal_setting_desc;
    private ViewholderPersonalSettingDescBinding mBinding;

    public CommonPersonalItemDescViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    @Override
    protected void onCreate(View rootView) {
        mBinding = DataBindingUtil.bind(rootView);
        // Giving the binding a lifecycle owner lets LiveData expressions in the layout update
        // while that owner is active.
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
        // No executePendingBindings call here, so the new values are applied on the binding's next
        // scheduled pass.
        mBinding.setItem(data);
    }

}
