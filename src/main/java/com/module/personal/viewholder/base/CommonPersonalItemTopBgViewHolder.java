/*
 * A spacer row that only inflates the top background layout. Every lifecycle and bind callback is
 * empty, so the data passed in is never read.
 */
package com.module.personal.viewholder.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.personal.R;

public class CommonPersonalItemTopBgViewHolder extends DmpItemViewHolder<Object> {

    /**
     * The adapter inflates this layout for the top background row; nothing in it is bound.
     */
    public static final int LAYOUT_ID = R.layout.viewholder_setting_top_bg;

    public CommonPersonalItemTopBgViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    @Override
    protected void onCreate(View rootView) {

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
    public void onBindItemData(Object data) {

    }
}
