/*
 * Shows a CommonPersonalSettingItem in the simple-check row layout and turns a tap on the row into
 * an event on the LiveDataBus. Binding works as in the common row: it is created once in onCreate,
 * and each bind stores the item and applies it at once.
 */
package com.module.personal.viewholder.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.pojo.PersonalSettingAction;
import com.module.personal.R;
import com.module.personal.databinding.ViewholderPersonalSettingSimpleCheckBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;

import bus.LiveDataBus;

public class CommonPersonalSimpleCheckItemViewHolder extends DmpItemViewHolder<CommonPersonalSettingItem> {
    public final static int LAYOUT_ID = R.layout.viewholder_personal_setting_simple_check;
    protected ViewholderPersonalSettingSimpleCheckBinding mBinding;
    protected CommonPersonalSettingItem mData;

    public CommonPersonalSimpleCheckItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View root) {
        mBinding = ViewholderPersonalSettingSimpleCheckBinding.bind(root);
        mBinding.executePendingBindings();
        // The listener is set once but reads mData at tap time, so it reports the item bound last.
        // It wraps that item in a PersonalSettingAction and posts it on the select_time_zone
        // channel.
        root.setOnClickListener((v) -> {
           LiveDataBus.get().with("select_time_zone", PersonalSettingAction.class).postValue(new PersonalSettingAction(mData));
        });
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
