/*
 * Binds one GridItem to a grid cell: onCreate captures the view binding from the inflated item
 * view, and onBindItemData fills the icon and description through it; the lifecycle hooks do
 * nothing.
 */
package com.module.common.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.R;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.databinding.ViewholderGridIconTextBinding;

import model.GridItem;

public class GridIconViewHolder extends DmpItemViewHolder<GridItem> {
    public static final int LAYOUT_ID = R.layout.viewholder_grid_icon_text;

    private ViewholderGridIconTextBinding mBinding;

    public GridIconViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View view) {
        mBinding = ViewholderGridIconTextBinding.bind(view);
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
    public void onBindItemData(GridItem data) {
        // Relies on onCreate having run first, since mBinding is null until then.
        mBinding.imgIcon.setImageResource(data.getIconRes());
        mBinding.tvDesc.setText(data.getDesc());
    }
}
