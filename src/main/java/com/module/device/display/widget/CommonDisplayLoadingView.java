/*
 * Supplies the loading cells for the grid layout of its base class, inflated from
 * include_loading_view. In single style each new cell shows its loading frame, hides its text and
 * consumes every touch, so nothing underneath reacts.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.display.R;

public class CommonDisplayLoadingView extends AbsCustomPlayErrorView {

    private boolean singleStyle;

    public CommonDisplayLoadingView(Context context) {
        super(context);
    }

    public CommonDisplayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonDisplayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup createItemView() {
        ViewGroup layoutContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout
                .include_loading_view, null, false);
        if (singleStyle) {
            layoutContainer.findViewById(R.id.loading_fl).setVisibility(View.VISIBLE);
            layoutContainer.findViewById(R.id.loading_tv).setVisibility(View.GONE);
            layoutContainer.setOnTouchListener((v, event) -> true);
        }
        return layoutContainer;
    }

    /**
     * Overrides the base setter without calling it, so the base's own flag, which picks the dark
     * single-cell background, is left unchanged; only cells created after this call change.
     */
    public void setSingleStyle(boolean singleStyle) {
        this.singleStyle = singleStyle;
    }

}
