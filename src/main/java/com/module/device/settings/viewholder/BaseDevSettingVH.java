package com.module.device.settings.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.settings.bean.DevSettingItem;

/**
 * Base row that applies the item's status to the row's height and margins before subclasses bind
 * content.
 */
public abstract class BaseDevSettingVH<D> extends DmpItemViewHolder<D> {
    public BaseDevSettingVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItemData(D data) {
        // Status 0 gives the row its layout's own wrap-content height with no margins, as a
        // recycled view may come from a collapsed row. Status 1 shows the row at wrap-content
        // height with 4dp top and bottom margins. Any other value collapses it to zero height with
        // no margins.
        if (data instanceof DevSettingItem) {
            int itemStatus = ((DevSettingItem) data).getItemStatus();
            boolean visiable = itemStatus == (int) 1;
            // The cast assumes the item view is a RecyclerView child.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = visiable || itemStatus == (int) 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                layoutParams.topMargin = visiable ? DensityUtils.dpToPx(4f) : 0;
                layoutParams.bottomMargin = visiable ? DensityUtils.dpToPx(4f) : 0;
                itemView.setLayoutParams(layoutParams);
            }

        }
    }
}
