/*
 * Maps each settings row type to its view holder for a multi-type list, using the ordinal of each
 * ItemViewType constant as the view-type key. Most types register a holder class together with its
 * layout. The common item and the checkbox types instead use creators that inflate the layout
 * themselves, so their holders can receive the list view model in their constructors.
 */
package com.module.device.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.device.settings.constant.ItemViewType;
import com.module.device.settings.viewholder.ItemCheckBoxVH;
import com.module.device.settings.viewholder.ItemCheckTimeLapseVH;
import com.module.device.settings.viewholder.ItemCheckVH;
import com.module.device.settings.viewholder.ItemCommonItemVH;
import com.module.device.settings.viewholder.ItemCommonTitleVH;
import com.module.device.settings.viewholder.ItemSimpleCheckVH;
import com.module.device.settings.viewholder.ItemSimpleEdittextVH;
import com.module.device.settings.viewmodel.BaseDevSettingCommonListVM;

public class BaseDevSettingAdapter extends DmpMultiItemOneAdapter {

    /**
     * Row type keys are enum ordinals, so reordering ItemViewType changes every key, and the types
     * the rows report must use the same ordinals.
     */
    public BaseDevSettingAdapter(RecyclerView recyclerView, MetaData metaData, BaseDevSettingCommonListVM listVM) {
        super(recyclerView, metaData);
        //注册一级标题
        registerViewHolder(ItemViewType.TYPE_COMMON_TITLE.ordinal(), ItemCommonTitleVH.class, ItemCommonTitleVH.LAYOUT_ID);
        //注册普通item
        registerCreator(ItemViewType.TYPE_COMMON_ITEM.ordinal(), new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                // Inflating with attachToRoot false gives the row layout params from parent while
                // leaving attachment to the list. The context comes from metaData, not from
                // parent.
                final View itemView = LayoutInflater.from(metaData.context).inflate(ItemCommonItemVH.LAYOUT_ID, parent, false);
                return (VH) new ItemCommonItemVH(itemView, listVM);
            }
        });
        //注册checkbox item
        registerCreator(ItemViewType.TYPE_CHECKBOX.ordinal(), new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                final View itemView = LayoutInflater.from(metaData.context).inflate(ItemCheckBoxVH.LAYOUT_ID, parent, false);
                // Works the same as the common item creator but builds the checkbox holder, which
                // also receives listVM.
                return (VH) new ItemCheckBoxVH(itemView, listVM);
            }
        });
        //注册勾选item
        registerViewHolder(ItemViewType.TYPE_CHECK.ordinal(), ItemCheckVH.class, ItemCheckVH.LAYOUT_ID);
        //录影延时item
        registerViewHolder(ItemViewType.TYPE_CHECK_TIME_LAPSE.ordinal(), ItemCheckTimeLapseVH.class, ItemCheckTimeLapseVH.LAYOUT_ID);
        //简单勾选item
        registerViewHolder(ItemViewType.TYPE_SIMPLE_CHECK.ordinal(), ItemSimpleCheckVH.class, ItemSimpleCheckVH.LAYOUT_ID);
        //输入框item
        registerViewHolder(ItemViewType.TYPE_SIMPLE_EDITTEXT.ordinal(), ItemSimpleEdittextVH.class, ItemSimpleEdittextVH.LAYOUT_ID);
    }

}
