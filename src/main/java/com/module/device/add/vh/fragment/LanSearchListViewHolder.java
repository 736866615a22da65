/*
 * Shows one LAN search result as a bordered card bound to an AddDeviceCommonItem, and broadcasts
 * the device's ID and name on the LiveDataBus "device_id" channel when the card's right-hand part
 * is tapped. onCreate builds the binding, then styles the card and installs the click listener
 * once per holder. onBindItemData only swaps the item, and the listener reads whichever item the
 * binding holds at tap time.
 */
package com.module.device.add.vh.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.add.R;
import com.module.device.add.databinding.ViewHolderAddCommonItemBinding;
import com.module.device.add.pojo.AddDeviceCommonItem;

import java.util.HashMap;

import app.core.AppContextProvider;
import bus.LiveDataBus;

public class LanSearchListViewHolder
        extends DmpItemViewHolder<AddDeviceCommonItem> {

    public static final int LAYOUT_ID = R.layout.view_holder_add_common_item;
    private ViewHolderAddCommonItemBinding mBinding;

    public LanSearchListViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View view) {
        ViewHolderAddCommonItemBinding binding = DataBindingUtil.bind(view);
        if (binding == null) return;
        binding.setLifecycleOwner(metaData.lifecycleOwner);
        mBinding = binding;
        initViewHolder();
        initClickListener();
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
    public void onBindItemData(AddDeviceCommonItem value) {
        mBinding.setItem(value);
    }

    private void initViewHolder() {
        Context ctx = AppContextProvider.getContext();
        mBinding.shadowLayout.setLayoutBackground(ctx.getResources().getColor(R.color.src_white));
        // ConvertUtils turns the 0.96 dp stroke into pixels for the current screen density.
        mBinding.shadowLayout.setStrokeWidth(ConvertUtils.dp2px(0.96f));
        mBinding.shadowLayout.setStrokeColor(ctx.getResources().getColor(R.color.src_line_c9));
    }

    private void initClickListener() {
        mBinding.rightShadowLayout.setOnClickListener(v->{
            // A tap before any item is bound posts nothing.
            if(mBinding.getItem() !=null){
                HashMap<String,String>data = new HashMap<>(3);
                // The subtitle is read in the form "ID:<id>", and removing the prefix turns
                // "ID:12AB" into "12AB".
                data.put("device_id",mBinding.getItem().getSubTitle().replace("ID:",""));
                data.put("device_name",mBinding.getItem().getTitle());
                // postValue delivers the map to observers on the main thread asynchronously, so
                // this call works from any thread.
                LiveDataBus.get().with("device_id",HashMap.class).postValue(data);
            }
        });
    }

}
