/*
 * Binds a CommonPersonalSettingItem to the common settings row through data binding. onCreate
 * binds the inflated root once, and each onBindItemData call keeps the item in mData and hands it
 * to the binding. executePendingBindings applies the values synchronously, so the row shows them
 * when binding returns, not on the next frame. The attach, detach and unbind hooks do nothing.
 */
package com.module.personal.viewholder.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.personal.R;
import com.module.personal.databinding.ViewholderPersonalSettingCommonItemBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;

public class CommonPersonalItemViewHolder extends DmpItemViewHolder<CommonPersonalSettingItem> {
    /**
     * Layout the root must be inflated from, because onCreate binds it with the matching generated
     * binding class.
     */
    public final static int LAYOUT_ID = R.layout.viewholder_personal_setting_common_item;
    protected ViewholderPersonalSettingCommonItemBinding mBinding;
    protected CommonPersonalSettingItem mData;

    public CommonPersonalItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View root) {
        mBinding = ViewholderPersonalSettingCommonItemBinding.bind(root);
        mBinding.executePendingBindings();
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
    public void onBindItemData(CommonPersonalSettingItem data) {
        mData = data;
        mBinding.setItem(mData);
        mBinding.executePendingBindings();
    }
}
